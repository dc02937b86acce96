/*
 * Stand-in for the picker wheel of the contrarywind picker library
 * (com.contrarywind.view.WheelView), which no registry here serves. Written from its one caller,
 * app.wheel.gesture.WheelGestureListener, which hands it a fling's vertical velocity.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

public class WheelView extends View {

    private final OverScroller scroller;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    /** Turns the wheel to where a fling with this vertical velocity (pixels per second) stops. */
    public void scrollBy(float velocityY) {
        // This stub jumps straight to the end position, while the library animates the fling.
        scroller.fling(0, getScrollY(), 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        scrollTo(0, scroller.getFinalY());
    }
}
