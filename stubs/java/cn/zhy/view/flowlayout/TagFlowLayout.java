/*
 * Stand-in for the flow layout library's TagFlowLayout (cn.zhy.view.flowlayout), which no
 * registry here serves. Written from this project's callers: a FlowLayout whose children come
 * from a TagAdapter; a tap selects that tag (single selection: at most one tag is selected, a tap
 * on the selected tag clears it), then the OnTagClickListener is told. The adapter's selected
 * list decides which tags start selected each time the tags are built.
 */
package cn.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * This stub fixes it at one. The library's TagFlowLayout reads max_select from the layout
     * attributes, where -1 allows any number.
     */
    private static final int MAX_SELECT = 1;

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.layout = null;
        }
        this.adapter = adapter;
        adapter.layout = this;
        rebuildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void rebuildTags() {
        removeAllViews();
        selected.clear();
        TagAdapter<Object> tags = (TagAdapter<Object>) adapter;
        for (int i = 0; i < tags.getCount(); i++) {
            final int position = i;
            View tagView = tags.getView(this, i, tags.getItem(i));
            boolean checked = tags.getPreCheckedList().contains(i);
            if (checked && selected.size() < MAX_SELECT) {
                selected.add(i);
            }
            tagView.setSelected(selected.contains(i));
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> onTagTapped(v, position));
            addView(tagView);
        }
    }

    private void onTagTapped(View tagView, int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            tagView.setSelected(false);
        } else {
            if (selected.size() >= MAX_SELECT) {
                // Single selection: the tapped tag takes the place of the selected one.
                for (Integer old : selected) {
                    getChildAt(old).setSelected(false);
                }
                selected.clear();
            }
            selected.add(position);
            tagView.setSelected(true);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }
}
