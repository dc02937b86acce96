/*
 * Stand-in for the picker wheel of the contrarywind picker library
 * (com.contrarywind.view.WheelView), which no registry here serves. Written from its one caller,
 * app.wheel.gesture.WheelGestureListener: a vertical fling on the view keeps its content
 * scrolling and slowing down, as a wheel does.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import app.wheel.gesture.WheelGestureListener;

public class WheelView extends View {

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
    }

    /** Starts the wheel turning with the fling's vertical velocity (pixels per second). */
    public void scrollBy(float velocityY) {
        scroller.forceFinished(true);
        scroller.fling(0, getScrollY(), 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
        }
        gestureDetector.onTouchEvent(event);
        // The whole gesture is the wheel's, so the fling that ends it reaches the detector.
        return true;
    }
}
