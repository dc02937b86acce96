/*
 * Base RecyclerView adapter that keeps a list of items, inflates a layout chosen by the subclass
 * for each view type, and passes each bound row to the subclass's bindItem. It can also track
 * single or multiple selection. A click on a row whose item implements Checkable updates the
 * shared checkedStates map, checkedCount and the item's own checked flag, then asks for the
 * affected rows to be rebound. Selection only works after setChoiceMode has been called with a
 * non-none mode, because that call creates checkedStates. None of the data mutators notify the
 * RecyclerView, so callers must call the notify methods after changing data.
 */
package com.common.widget.recyclerview.adpter;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecycleAdapter<T> extends RecyclerView.Adapter<AbsRecycleAdapter.VH> {

    /**
     * Choice modes passed to setChoiceMode; in MODE_NONE a click only reaches the listener.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    /**
     * Same -1 that RecyclerView reports for a holder with no adapter position, so the click
     * handler can compare against it.
     */
    public static final int INVALID_POSITION = -1;

    /**
     * Stays null until addData or a setter creates it; getItemCount reports 0 until then.
     */
    public List<T> data;
    // 选择模式
    public int choiceMode = MODE_NONE;
    // 记录item条目状态
    public SparseBooleanArray checkedStates;
    // 选中项数目
    public int checkedCount;

    public OnItemClickListener onItemClickListener;

    /**
     * Appends only when no equal element is present (checked by equals in a linear scan), so
     * adding the same item twice keeps one copy.
     */
    public void addData(T data) {
        if (this.data == null) this.data = new ArrayList<>();
        if (!this.data.contains(data)) {
            this.data.add(data);
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException; null is returned only
        // while no list exists.
        return data != null ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Removes by index and shifts later items down; positions already recorded in checkedStates
     * keep their old keys.
     */
    public void remove(int pos) {
        if (this.data != null) {
            this.data.remove(pos);
        }
    }

    public void setChoiceMode(int mode) {
        choiceMode = mode;
        // The map is created on the first non-none mode and kept when switching back to MODE_NONE,
        // so earlier checks survive a round trip through MODE_NONE.
        if (choiceMode != MODE_NONE && checkedStates == null) {
            checkedStates = new SparseBooleanArray(0);
        }
    }

    /**
     * 获取选中项位置
     */
    public int getCheckedItemPosition() {
        // A position is returned only when exactly one key is stored; after checking row 4 the map
        // holds {4=true} and 4 is returned.
        if (choiceMode == MODE_SINGLE && checkedStates != null
                && checkedStates.size() == 1) {
            return checkedStates.keyAt(0);
        }
        return INVALID_POSITION;
    }

    public SparseBooleanArray getCheckedItems() {
        // Returns the live map, so a caller that edits it changes state without updating
        // checkedCount.
        return choiceMode != MODE_NONE ? checkedStates : null;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public boolean isItemChecked(int position) {
        if (choiceMode != MODE_NONE && checkedStates != null) {
            // Positions never stored read as false.
            return checkedStates.get(position);
        }
        return false;
    }

    public boolean hasCheckedItems() {
        return checkedCount > 0;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the argument are not seen;
     * null or empty input just empties the list.
     */
    public void setData(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
    }

    /**
     * With no list yet this delegates to setData, which copies the items; otherwise the items are
     * appended to the existing list.
     */
    public void addAllData(List<T> data) {
        if (this.data == null) {
            setData(data);
        } else {
            this.data.addAll(data);
        }
    }

    /**
     * Removes the first element equal to the argument, if there is one.
     */
    public void removeData(T data) {
        if (this.data != null) {
            this.data.remove(data);
        }
    }

    public void clearData() {
        if (this.data != null) {
            this.data.clear();
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is attached once per holder, so it reads the position at click time
        // instead of keeping the position from a bind.
        final VH holder = VH.inflate(parent, getLayoutId(viewType));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A holder that is being removed or is not yet laid out reports -1; the click is
                // dropped and the listener is not called.
                if (pos == INVALID_POSITION) return;
                // Selection only applies when a mode is set and the clicked item implements
                // Checkable; other clicks go straight to the listener.
                if (choiceMode != MODE_NONE && data.get(pos) instanceof Checkable) {

                    if (choiceMode == MODE_SINGLE) {
                        boolean isSelected = checkedStates.get(pos, false);
                        // Tapping the row that is already checked does nothing in single mode, not
                        // even calling the listener.
                        if (isSelected) return;
                        boolean isChecked = !isSelected;
                        // Index 0 is used because single mode keeps at most one entry in the map.
                        if (checkedCount == 1 && checkedStates.valueAt(0)) {
                            // 为单选状态: 将原始被选中的条目取消选中，重置checkedStates数组数据
                            int lastCheckedPosition = checkedStates.keyAt(0);
                            ((Checkable) data.get(lastCheckedPosition)).setChecked(false);
                            notifyItemChanged(lastCheckedPosition);
                        }
                        if (isChecked) {
                            // Clearing before the put keeps a single entry: moving from row 2 to
                            // row 5 leaves {5=true} with a count of 1.
                            checkedStates.clear();
                            checkedStates.put(pos, true);
                            checkedCount = 1;
                            ((Checkable) data.get(pos)).setChecked(true);
                        } else {
                            checkedStates.clear();
                            checkedCount = 0;
                        }
                    } else if (choiceMode == MODE_MULTIPLE) {
                        // Holds the new state: tapping an unchecked row gives true and raises the
                        // count, and tapping it again gives false and lowers it, keeping a false
                        // entry in the map.
                        boolean isSelected = !checkedStates.get(pos, false);
                        checkedStates.put(pos, isSelected);
                        ((Checkable) data.get(pos)).toggle();
                        if (isSelected) {
                            checkedCount++;
                        } else {
                            checkedCount--;
                        }
                    }
                    // Rebinds the tapped row so bindItem can draw its new checked state.
                    notifyItemChanged(pos);
                }
                // Runs after the selection state is updated, so the listener sees the new values.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, data.get(position), position);
    }

    /**
     * Called on every bind with the item at that position; implementations can read its state from
     * the item or from isItemChecked.
     */
    public abstract void bindItem(VH holder, T item, int position);

    /**
     * Receives the view type from onCreateViewHolder; getItemViewType is not overridden here, so
     * it is 0 unless a subclass overrides it.
     */
    @LayoutRes
    public abstract int getLayoutId(int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Holder that caches child views by id, so each id is looked up with findViewById only once
     * per holder.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public SparseArray<View> views;

        public View rootView;

        public VH(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            views = new SparseArray<>();
        }

        /**
         * The cast is unchecked, so asking for the wrong view type fails with ClassCastException
         * where the result is assigned.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(@IdRes int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public static VH inflate(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            // attachToRoot is false so the RecyclerView can add the view itself while the parent's
            // layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new VH(view);
        }

        public void setText(@IdRes int viewId, String text) {
            TextView textView = getView(viewId);
            textView.setText(text);
        }

        public void setVisible(@IdRes int viewId, boolean visible) {
            View view = getView(viewId);
            // Hiding uses GONE, so the view also gives up its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setImageResource(@IdRes int viewId, int imgResId) {
            ImageView imageView = getView(viewId);
            imageView.setImageResource(imgResId);
        }

        public void setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
            View view = getView(viewId);
            view.setBackgroundResource(backgroundRes);
        }

        public void setTextColor(@IdRes int viewId, @ColorInt int textColor) {
            TextView textView = getView(viewId);
            textView.setTextColor(textColor);
        }

    }

    /**
     * Sets selection from code and updates the target item's checked flag; in single mode,
     * checking a row unchecks the one that was checked before. checkedStates must already exist
     * from setChoiceMode.
     */
    public void setItemChecked(int position, boolean value) {
        if (choiceMode == MODE_NONE) {
            return;
        }
        if (choiceMode == MODE_MULTIPLE) {
            // The count only changes when the stored value actually flips, so repeating a call
            // with the same value is harmless.
            final boolean oldValue = checkedStates.get(position);
            checkedStates.put(position, value);
            if (oldValue != value) {
                if (value) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
            }
        } else {
            // Work is needed when checking a row, or when unchecking the row that is currently
            // checked; unchecking any other row leaves the current selection alone.
            boolean updateIds = value || isItemChecked(position);
            if (updateIds && checkedCount > 0) {
                if (checkedStates.valueAt(0)) {
                    int oldCheckedItemIndex = checkedStates.keyAt(0);
                    if (oldCheckedItemIndex != position) {
                        ((Checkable) data.get(oldCheckedItemIndex)).setChecked(false);
                        notifyItemChanged(oldCheckedItemIndex);
                    }
                }
            }
            if (updateIds) {
                checkedStates.clear();
            }
            if (value) {
                checkedStates.put(position, true);
                checkedCount = 1;
            } else {
                // Another checked row keeps the count at 1: with {3=true}, setItemChecked(5,
                // false) leaves the map and the count unchanged.
                if (checkedStates.size() == 0 || !checkedStates.valueAt(0)) {
                    checkedCount = 0;
                }
            }
        }
        // Unlike the click path, the map is updated before this Checkable test, so it is updated
        // even for items that do not implement Checkable.
        if (data.get(position) instanceof Checkable) {
            ((Checkable) data.get(position)).setChecked(value);
        }
        notifyItemChanged(position);
    }

    /**
     * Resets only the adapter's own records; the items' checked flags and the rows on screen are
     * not changed or redrawn.
     */
    public void clearChoices() {
        if (checkedStates != null) {
            checkedStates.clear();
        }
        checkedCount = 0;
    }

}
