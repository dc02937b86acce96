package com.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.SizeUtils;

/**
 * An on/off switch: a rounded track with a round thumb, on the right and green when checked, on
 * the left and grey when not. A click toggles it (setChecked, isChecked and the checked-change
 * listener are CompoundButton's).
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CompoundButton toggles the checked state in performClick, which needs the view to be
        // clickable.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 x 28 dp when the parent leaves the size open. resolveSize keeps an exact size and
        // caps the result at an at-most size.
        setMeasuredDimension(resolveSize(SizeUtils.dp2px(48), widthMeasureSpec),
                resolveSize(SizeUtils.dp2px(28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height rounds the track's ends into semicircles and puts the thumb's centre one
        // radius from either edge.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(isChecked() ? 0xFF4CD964 : 0xFFCCCCCC);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float thumbX = isChecked() ? getWidth() - radius : radius;
        // The 2 dp inset leaves the track visible around the thumb.
        canvas.drawCircle(thumbX, radius, radius - SizeUtils.dp2px(2), paint);
    }
}
