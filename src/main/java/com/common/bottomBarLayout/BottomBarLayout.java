/*
 * Keeps a horizontal row of BottomBarItem children with one selected, tracked by index in
 * currentItem, which starts at 0. Items are registered in the order they are added, and each one's
 * click either turns a bound ViewPager or selects directly. With a pager bound, its onPageSelected
 * is what calls select, so the pager alone decides the position. An optional listener hears each
 * real change with the old and new index.
 */
package com.common.bottomBarLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of {@link BottomBarItem}s with one selected. Bound to a ViewPager, a tap turns the pager
 * and the pager's page picks the selected item; the first item starts selected.
 */
public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BottomBarItem) {
            // The item's index at the moment it is added is captured by its click listener.
            final int position = items.size();
            items.add((BottomBarItem) child);
            // Only the item whose index equals currentItem starts selected, which is the first one
            // added.
            child.setSelected(position == currentItem);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // Jumps without a smooth scroll; the page change then reaches select
                        // through the listener registered in setViewPager.
                        viewPager.setCurrentItem(position, false);
                    } else {
                        select(position);
                    }
                }
            });
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Aligns the row with a pager that is already past page 0; when both are at the same
        // index, select returns without doing anything.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // Reselecting the shown tab returns early, so the listener is not called and no item is
        // touched.
        if (position == currentItem) {
            return;
        }
        int previousPosition = currentItem;
        // Both indexes must be valid in items; a page index beyond the item count throws here.
        items.get(previousPosition).setSelected(false);
        items.get(position).setSelected(true);
        currentItem = position;
        if (onItemSelectedListener != null) {
            // The listener receives the newly selected item and both indexes, for example previous
            // 0 and current 2.
            onItemSelectedListener.onItemSelected(items.get(position), previousPosition, position);
        }
    }

    public BottomBarItem getBottomItem(int position) {
        return items.get(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
