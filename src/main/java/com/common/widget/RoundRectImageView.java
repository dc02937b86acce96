/*
 * Draws a bitmap drawable center-cropped to a square with 16-pixel rounded corners, scaled to fill
 * the whole view. onDraw crops, rounds, then draws the result. A null drawable is left to the
 * superclass, and any other drawable type is drawn unchanged within its own bounds.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectImageView extends AppCompatImageView {
	private Paint paint = new Paint();

	public RoundRectImageView(Context context) {
		this(context, null);
	}

	public RoundRectImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/*
 * 获取裁剪后的圆角图片
 * radius:圆角半径
*/
	public Bitmap roundCorners(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Rect bitmap_rect = new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		final RectF rectF = new RectF(bitmap_rect);

		// The rounded rectangle is drawn opaque as a mask; SRC_IN then keeps the bitmap only where
		// the mask has alpha, leaving the corners transparent.
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		// The xfermode stays on the shared paint; onDraw resets it before drawing.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, bitmap_rect, bitmap_rect, paint);

		return output;
	}

	public Bitmap cropToSquare(Bitmap bitmap)
	{
		int width  = bitmap.getWidth();
		int height = bitmap.getHeight();
		// For a 300x200 bitmap the side is 200 and xOffset is (300 - 200) / 2 = 50, keeping the
		// middle square.
		int size = width > height ? height : width;
		int xOffset = width > height ? (width - height) / 2 : 0;
		int yOffset = width > height ? 0 : (height - width) / 2;
		return Bitmap.createBitmap(bitmap, xOffset, yOffset, size, size, null, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			super.onDraw(canvas);
		} else if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			bitmap = cropToSquare(bitmap);
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect dst = new Rect(0, 0, getWidth(), getHeight());
			// The radius is in bitmap pixels before scaling, so a 200px square drawn into a 100px
			// view shows about 8px corners; dst covers the full view, so a non-square view
			// stretches the image.
			bitmap = roundCorners(bitmap, 16);
			paint.reset();
			canvas.drawBitmap(bitmap, src, dst, paint);

		} else {
			drawable.draw(canvas);
		}
	}


}
