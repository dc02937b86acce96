/*
 * Builds a cascading region picker. Picking a province refills the city column with that
 * province's children, and picking a city refills the district column. Done reads the three
 * columns from the bottom up, so the listener gets the most specific region chosen. newInstance
 * must be used so that listener is set before onStart reports the open.
 */
package apache.rio.pets.custom.pickerdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apache.rio.pets.R;

import app.region.DialogListener;
import app.region.RegionLoader;

import data.tree.node.TreeNode;

import java.util.List;

import top.defaults.view.PickerView;

/**
 * Three linked columns (province, city, district) over the regions of RegionLoader; done hands
 * the deepest picked node to the listener.
 */
public class DivisionPickerDialog extends BaseDialogFragment {

    /**
     * Assigned in onCreateView. getSelectedDivision therefore needs the view to be created first.
     */
    public PickerView provinceView, cityView, districtView;

    /**
     * listener goes straight into the field, not the arguments Bundle. It may be null, and
     * BaseDialogFragment checks for null before each callback.
     */
    public static DivisionPickerDialog newInstance(int type, DialogListener listener) {
        DivisionPickerDialog dialog = new DivisionPickerDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_division_picker, container, false);
        provinceView = view.findViewById(R.id.picker_province);
        cityView = view.findViewById(R.id.picker_city);
        districtView = view.findViewById(R.id.picker_district);
        // A new province replaces the city items with that province's children. When nothing is
        // selected, childrenOf passes null to setItems.
        provinceView.setOnSelectedItemChangedListener((picker, previous, position) -> cityView.setItems(childrenOf(provinceView)));
        // The same cascade one level down: a new city replaces the district items.
        cityView.setOnSelectedItemChangedListener((picker, previous, position) -> districtView.setItems(childrenOf(cityView)));
        // Only the province column is filled here. The city and district columns get their items
        // from the two listeners above.
        provinceView.setItems(RegionLoader.loadRegions(getActivity()));
        view.findViewById(R.id.picker_cancel).setOnClickListener(v -> dismiss());
        // With no selection, Done just dismisses and onDialogClose is not called. Otherwise onDone
        // notifies the listener and then dismisses.
        view.findViewById(R.id.picker_done).setOnClickListener(v -> {
            // Nothing to pick while the region list is empty.
            if (getSelectedDivision() == null) {
                dismiss();
            } else {
                onDone();
            }
        });
        return view;
    }

    /**
     * Returns the children of the column's selected node, or null when the column has no
     * selection.
     */
    private static List<? extends TreeNode> childrenOf(PickerView column) {
        TreeNode node = column.getSelectedItem(TreeNode.class);
        return node == null ? null : node.getChildren();
    }

    /** The deepest selected node: district, else city, else province; null when none. */
    public TreeNode getSelectedDivision() {
        // For example, a province whose city has no districts leaves the district column empty.
        // node is then null here and the city node is returned.
        TreeNode node = districtView.getSelectedItem(TreeNode.class);
        if (node == null) {
            node = cityView.getSelectedItem(TreeNode.class);
        }
        if (node == null) {
            node = provinceView.getSelectedItem(TreeNode.class);
        }
        return node;
    }
}
