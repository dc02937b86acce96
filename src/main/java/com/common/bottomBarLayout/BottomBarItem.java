/*
 * A vertical tab view built in code from its XML attributes: an ImageView above a TextView, whose
 * icon and text color follow the view's selected state. The constructor reads the attributes, adds
 * both children and calls refresh once. Each later change of the selected state or of the selected
 * icon calls refresh again, so the look stays in step with isSelected.
 */
package com.common.bottomBarLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.common.nicedialog.R;

/**
 * One tab of a {@link BottomBarLayout}: an icon over a text, both switching between their normal
 * and selected look with the view's selected state.
 */
public class BottomBarItem extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    private final int normalIcon;
    private int selectedIcon;
    private final int normalTextColor;
    private final int selectedTextColor;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        normalIcon = a.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        // Without iconSelected the selected icon falls back to the normal one, so only the text
        // color changes on selection.
        selectedIcon = a.getResourceId(R.styleable.BottomBarItem_iconSelected, normalIcon);
        String text = a.getString(R.styleable.BottomBarItem_itemText);
        // The default is 12sp converted to pixels; the size is then applied with COMPLEX_UNIT_PX
        // so it is not scaled a second time.
        int textSize = a.getDimensionPixelSize(R.styleable.BottomBarItem_itemTextSize, SizeUtils.sp2px(12));
        normalTextColor = a.getColor(R.styleable.BottomBarItem_textColorNormal,
                ContextCompat.getColor(context, R.color.black_66));
        selectedTextColor = a.getColor(R.styleable.BottomBarItem_textColorSelected,
                ContextCompat.getColor(context, R.color.colorPrimary));
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        a.recycle();

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the first look; the view starts unselected until its parent selects it.
        refresh();
    }

    public void setSelectedIcon(int resId) {
        selectedIcon = resId;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass updates the state first, because refresh reads it back through
        // isSelected.
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        imageView.setImageResource(isSelected() ? selectedIcon : normalIcon);
        textView.setTextColor(isSelected() ? selectedTextColor : normalTextColor);
    }
}
