/*
 * ViewPager whose swipe paging can be switched off. While canScroll is false, both touch hooks
 * return false without running the ViewPager logic, so the pager neither takes gestures from its
 * children nor consumes touches itself. Page changes made from code are not affected by the flag.
 */
package com.common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts enabled, so the pager behaves like a plain ViewPager until disabled.
     */
    public boolean canScroll = true;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false here leaves the gesture to the child views.
        return canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return canScroll;
    }


    /**
     * false禁止滑动切换界面功能
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

}
