package com.common.view.indicator.scrollbar;

import android.content.Context;
import android.view.View;

import com.common.view.indicator.slidebar.ScrollBar;

/**
 * A solid bar under the tabs, as wide as the tab and {@code height} pixels high unless a subclass
 * overrides {@link #getWidth(int)} or {@link #getHeight(int)}.
 */
public class ColorBar implements ScrollBar {
    private final View view;
    private final int height;

    public ColorBar(Context context, int color, int height) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
    }

    @Override
    public int getHeight(int tabHeight) {
        // A fixed pixel height, whatever the tab height.
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Nothing to do here: the indicator places and sizes the bar itself from the scroll state.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
