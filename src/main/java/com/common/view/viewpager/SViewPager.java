/*
 * ViewPager with swiping off by default, switched through canScroll; only touch handling is gated,
 * so page changes made in code still work.
 */
package com.common.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SViewPager extends ViewPager {
    private boolean canScroll = false;

    public SViewPager(Context context) {
        super(context);
    }

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void toggleCanScroll() {
        canScroll = !canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the base interception is printed and treated as not
        // intercepting, so the children keep the gesture.
        if (canScroll) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the pager neither consumes nor handles drags.
        if (canScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
