/*
 * Turns fling gestures into wheel scrolling. onFling hands only the vertical velocity to the given
 * WheelView's scrollBy, ignores horizontal velocity, and returns true to consume the event.
 */
package app.wheel.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final WheelView wheelView;

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheelView.scrollBy(velocityY);
        return true;
    }

    public WheelGestureListener(WheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }
}
