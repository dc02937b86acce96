/*
 * Compound button that inflates widget_image_text_btn into itself and configures an image, a main
 * text and a subtext from cib_ XML attributes. The constructor must find the three child views
 * before applyAttributes writes to them. Either the image or the main text is shown, decided once
 * by whether cib_text is empty.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.nicedialog.R;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;

public class ImageTextButton extends LinearLayout {
  private TextView textView;
  private TextView subTextView;
  private ImageView imageView;
  private Context context;

  public ImageTextButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.widget_image_text_btn, this, true);
    this.context = context;
    imageView = findViewById(R.id.img_main);
    textView = findViewById(R.id.text_main);
    subTextView = findViewById(R.id.text_sub);

    applyAttributes(context, attrs);
  }

  public void applyAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
    String text = a.getString(R.styleable.ImageTextButton_cib_text);
    // The defaults are 14 and 10 converted by SizeUtils.dp2px. Sizes are applied later in
    // pixels.
    int textSize = a.getDimensionPixelSize(R.styleable.ImageTextButton_cib_text_size,
        SizeUtils.dp2px(14));
    // Both text colors default to black_66 when the attribute is absent.
    int textColor =
        a.getColor(R.styleable.ImageTextButton_cib_text_color, ContextCompat.getColor(context, R.color.black_66));
    String subText = a.getString(R.styleable.ImageTextButton_cib_sub_text);
    int subTextSize = a.getDimensionPixelSize(R.styleable.ImageTextButton_cib_sub_text_size,
        SizeUtils.dp2px(10));
    int subTextColor = a.getColor(R.styleable.ImageTextButton_cib_sub_text_color,
        ContextCompat.getColor(context, R.color.black_66));
    // Falls back to def_small when cib_image is not given.
    int drawableId = a.getResourceId(R.styleable.ImageTextButton_cib_image, R.mipmap.def_small);
    // 0 means unset; see the size check below.
    int wid = a.getDimensionPixelSize(R.styleable.ImageTextButton_cib_image_width, 0);
    int hig = a.getDimensionPixelSize(R.styleable.ImageTextButton_cib_image_height, 0);
    Drawable bg = a.getDrawable(R.styleable.ImageTextButton_cib_bg);
    // Every value is read before recycle, since the TypedArray must not be used afterwards.
    a.recycle();

    if (bg != null) {
      setBackground(bg);
    }

    // COMPLEX_UNIT_PX because getDimensionPixelSize has already converted the value; passing it as
    // sp would scale it twice.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    textView.setTextColor(textColor);

    subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
    subTextView.setTextColor(subTextColor);

    // Visibility is set only here, so later setText or setImageResource calls change content
    // without switching which view shows.
    if (TextUtils.isEmpty(text)) {
      textView.setVisibility(GONE);
      imageView.setVisibility(VISIBLE);
      imageView.setImageResource(drawableId);
    } else {
      imageView.setVisibility(GONE);
      textView.setVisibility(VISIBLE);
      textView.setText(text);
    }

    // Applied only when both width and height are given; the cast needs img_main to sit inside a
    // FrameLayout in the inflated layout.
    if (wid != 0 && hig != 0) {
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
      lp.width = wid;
      lp.height = hig;
      imageView.setLayoutParams(lp);
    }

    // A missing cib_sub_text yields null, which TextView shows as empty.
    subTextView.setText(subText);
  }

  public void setImageResource(int drawableId) {
    imageView.setImageResource(drawableId);
  }

  public void setText(String text) {
    textView.setText(text);
  }

  /**
   * Takes sp units, unlike the pixel sizes used in applyAttributes.
   */
  public void setTextSize(float size) {
    textView.setTextSize(size);
  }
}
