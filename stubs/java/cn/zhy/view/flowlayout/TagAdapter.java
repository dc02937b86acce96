/*
 * Stand-in for the flow layout library's TagAdapter (cn.zhy.view.flowlayout), which
 * no registry here serves. Written from this project's callers:
 * the tag items, one view per tag, and the list of positions shown as selected.
 */
package cn.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> preCheckedList = new HashSet<>();
    /** The layout showing this adapter; it rebuilds its tags when the selection is set. */
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view showing the tag at this position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Sets the positions shown as selected and rebuilds the tags of the layout. */
    public void setSelectedList(int... positions) {
        preCheckedList.clear();
        if (positions != null) {
            for (int position : positions) {
                preCheckedList.add(position);
            }
        }
        if (layout != null) {
            layout.rebuildTags();
        }
    }

    public Set<Integer> getPreCheckedList() {
        return preCheckedList;
    }
}
