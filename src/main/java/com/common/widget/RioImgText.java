/*
 * Inflates widget_rio_img_text into itself and sizes its image and label from rit_ XML attributes:
 * a square image of rit_image_size and a label with equal top and bottom margins.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.nicedialog.R;

import com.blankj.utilcode.util.SizeUtils;

public class RioImgText extends LinearLayout {

  private TextView textView = null;
  private ImageView imageView = null;
  private Context context;

  public RioImgText(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.widget_rio_img_text, this, true);
    this.context = context;
    imageView = findViewById(R.id.img);
    textView = findViewById(R.id.text);
    applyAttributes(context, attrs);
  }

  public void applyAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RioImgText);
    String text = a.getString(R.styleable.RioImgText_rit_text);
    // Defaults when attributes are absent: ic_launcher_img, a 43dp square, 12sp text and a 6dp
    // margin, all already in pixels.
    int drawableId = a.getResourceId(R.styleable.RioImgText_rit_image, R.mipmap.ic_launcher_img);
    int widthAndHeight =
        a.getDimensionPixelSize(R.styleable.RioImgText_rit_image_size, SizeUtils.dp2px(43));
    int textSize = a.getDimensionPixelSize(R.styleable.RioImgText_rit_text_size, SizeUtils.sp2px(12));
    int textTopNBottom =
        a.getDimensionPixelSize(R.styleable.RioImgText_rit_text_top, SizeUtils.dp2px(6));
    a.recycle();

    // Repeats the constructor's lookup, so the method still works if it is called again later.
    imageView = findViewById(R.id.img);
    textView = findViewById(R.id.text);
    imageView.setImageResource(drawableId);

    // The cast requires the image's parent in the layout to be a LinearLayout; the image's own
    // vertical margins are cleared.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
    lp.height = widthAndHeight;
    lp.width = widthAndHeight;
    lp.bottomMargin = 0;
    lp.topMargin = 0;
    imageView.setLayoutParams(lp);

    LinearLayout.LayoutParams lpT = (LinearLayout.LayoutParams) textView.getLayoutParams();
    lpT.topMargin = textTopNBottom;
    lpT.bottomMargin = textTopNBottom;

    // Pixel unit, since the size came from getDimensionPixelSize.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    textView.setText(text);
  }

  public void setImageResource(int resId) {
    imageView.setImageResource(resId);
  }

  public void setText(String text) {
    textView.setText(text);
  }

  /**
   * Takes sp, unlike the pixel size applied above.
   */
  public void setTextSize(float size) {
    textView.setTextSize(size);
  }
}
