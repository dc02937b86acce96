package com.common.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

/**
 * Blends a text tab between its unselected and selected colour and size (in sp) as the pages
 * scroll. Tabs that are not TextViews are left alone.
 */
public class OnTransitionTextListener {
    private int selectColor;
    private int unSelectColor;
    private boolean hasColor;
    private float selectSize;
    private float unSelectSize;
    private boolean hasSize;

    /**
     * Returns this so that setColor and setSize can be chained. A property that is never set is
     * never changed.
     */
    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        hasColor = true;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        hasSize = true;
        return this;
    }

    /**
     * @param selectPercent 1 for the selected tab, 0 for the others, in between while scrolling
     */
    public void onTransition(View tabView, int position, float selectPercent) {
        if (!(tabView instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) tabView;
        if (hasColor) {
            textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
        if (hasSize) {
            // TextView.setTextSize(float) takes sp, so both sizes are in sp.
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    /**
     * Blends each 8-bit channel of the ARGB value, alpha included. From 0xFF000000 to 0xFFFFFFFF
     * at 0.5, every colour channel becomes round(127.5) = 128, giving 0xFF808080.
     */
    private static int blend(int from, int to, float percent) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            color |= (Math.round(a + (b - a) * percent) & 0xff) << shift;
        }
        return color;
    }
}
