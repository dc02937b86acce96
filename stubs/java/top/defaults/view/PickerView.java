/*
 * Stand-in for the picker view library (top.defaults.view.PickerView), which no registry here
 * serves. Written from this project's callers: its item type,
 * something a picker shows as one line of text, and the column the division
 * picker dialog builds from it: a list of items, one selected, tapped to change the selection.
 */
package top.defaults.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends ScrollView {

    /** One entry of a picker, shown as its text. */
    public interface PickerItem {
        String getText();
    }

    /** Told when the selected item changes, by a tap or by new items. */
    public interface OnSelectedItemChangedListener {
        void onSelectedItemChanged(PickerView pickerView, int previousPosition, int selectedItemPosition);
    }

    private final LinearLayout column;
    private final List<PickerItem> items = new ArrayList<>();
    private int selectedItemPosition = -1;
    private OnSelectedItemChangedListener listener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    /** Shows these items and selects the first one (none when the list is empty). */
    public void setItems(List<? extends PickerItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        column.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(items.get(i).getText());
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            row.setOnClickListener(v -> setSelectedItemPosition(position));
            column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int previous = selectedItemPosition;
        selectedItemPosition = -1;
        select(items.isEmpty() ? -1 : 0, previous);
    }

    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= items.size() || position == selectedItemPosition) {
            return;
        }
        select(position, selectedItemPosition);
    }

    private void select(int position, int previous) {
        selectedItemPosition = position;
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView row = (TextView) column.getChildAt(i);
            boolean selected = i == position;
            row.setSelected(selected);
            row.setTextColor(selected ? Color.BLACK : Color.GRAY);
            row.setBackgroundColor(selected ? 0xFFE0E0E0 : Color.TRANSPARENT);
        }
        if (listener != null) {
            listener.onSelectedItemChanged(this, previous, position);
        }
    }

    /** The selected item, or null when there is none. */
    public <T extends PickerItem> T getSelectedItem(Class<T> cls) {
        if (selectedItemPosition < 0) {
            return null;
        }
        PickerItem item = items.get(selectedItemPosition);
        return cls.isInstance(item) ? cls.cast(item) : null;
    }

    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        this.listener = listener;
    }
}
