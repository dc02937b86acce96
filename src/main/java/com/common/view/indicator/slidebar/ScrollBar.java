package com.common.view.indicator.slidebar;

import android.view.View;

/**
 * The bar an {@link com.common.view.indicator.Indicator} draws under, over or behind its tabs. It
 * is measured against the current tab and moved with the page scroll.
 */
public interface ScrollBar {

    /**
     * Where the bar sits in the tab strip. CENTENT_BACKGROUND is centred and drawn behind the tabs.
     */
    enum Gravity {
        TOP, CENTENT, CENTENT_BACKGROUND, BOTTOM
    }

    /**
     * Called before getWidth with the tab height in pixels; returns the bar height.
     */
    int getHeight(int tabHeight);

    /**
     * tabWidth is already blended toward the next tab while scrolling.
     */
    int getWidth(int tabWidth);

    View getSlideView();

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
