package com.common.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.common.view.indicator.slidebar.ScrollBar;
import com.common.view.indicator.transition.OnTransitionTextListener;

/**
 * A row of tabs with a selected item and a scroll bar that follows the page scroll.
 * {@link IndicatorViewPager} joins one to a ViewPager.
 */
public interface Indicator {

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionTextListener listener);

    void setAdapter(IndicatorAdapter adapter);

    /**
     * A tab tap goes to this listener; without one the indicator selects the tab itself.
     */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item);

    /**
     * IndicatorViewPager reads this before setCurrentItem to report the previous tab.
     */
    int getCurrentItem();

    /**
     * Fed from the pager's own onPageScrolled, so the scroll bar tracks the drag.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
