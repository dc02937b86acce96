package com.common.nicedialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SizeUtils;

/**
 * A DialogFragment showing one layout. Width, height and margin are in dp: a width of 0 fills the
 * screen less the margin on each side, a height of 0 wraps the content. The settings are kept in
 * the arguments, so they outlive a configuration change; listeners are plain fields and do not
 * (the recreated dialog shows its layout, and its buttons only close it).
 *
 * @param <T> the concrete dialog, returned by the setters so that calls chain
 */
public abstract class BaseNiceDialog<T extends BaseNiceDialog<T>> extends DialogFragment {
    private static final String LAYOUT_ID = "nice_layout_id";
    private static final String WIDTH = "nice_width";
    private static final String HEIGHT = "nice_height";
    private static final String MARGIN = "nice_margin";
    private static final String DIM_AMOUNT = "nice_dim_amount";
    private static final String OUT_CANCEL = "nice_out_cancel";
    private static final String ANIM_STYLE = "nice_anim_style";

    /**
     * Defaults are half dim and cancellable. Width, height, margin and animation read as 0 while
     * unset. The fragment manager recreates the dialog through this no-argument constructor.
     */
    public BaseNiceDialog() {
        Bundle args = new Bundle();
        args.putFloat(DIM_AMOUNT, 0.5f);
        args.putBoolean(OUT_CANCEL, true);
        setArguments(args);
    }

    /**
     * Fills the views of the layout.
     */
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog<?> dialog);

    /**
     * The cast holds as long as each subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    protected Bundle args() {
        // Never absent, because the constructor always sets arguments.
        return requireArguments();
    }

    public T setLayoutId(@LayoutRes int layoutId) {
        args().putInt(LAYOUT_ID, layoutId);
        return self();
    }

    public T setWidth(int width) {
        args().putInt(WIDTH, width);
        return self();
    }

    public T setHeight(int height) {
        args().putInt(HEIGHT, height);
        return self();
    }

    public T setMargin(int margin) {
        args().putInt(MARGIN, margin);
        return self();
    }

    public T setDimAmount(@FloatRange(from = 0, to = 1) float dimAmount) {
        args().putFloat(DIM_AMOUNT, dimAmount);
        return self();
    }

    /**
     * Whether a touch outside or the back key closes the dialog.
     */
    public T setOutCancel(boolean outCancel) {
        args().putBoolean(OUT_CANCEL, outCancel);
        return self();
    }

    /**
     * A style holding the window's enter and exit animations.
     */
    public T setAnimStyle(@StyleRes int animStyle) {
        args().putInt(ANIM_STYLE, animStyle);
        return self();
    }

    /**
     * Adds the dialog to the manager; it shows once the transaction runs.
     */
    public T show(FragmentManager manager) {
        // Showing after the state was saved does not throw, but then the dialog is not restored.
        // The tag is the class name.
        manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
        return self();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // LAYOUT_ID must be set, since 0 fails to inflate. convertView runs on every view
        // creation, including after recreation.
        View view = inflater.inflate(args().getInt(LAYOUT_ID), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = args();
        // This covers the back key; touch outside is set separately below.
        setCancelable(args.getBoolean(OUT_CANCEL));
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(args.getBoolean(OUT_CANCEL));
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = args.getFloat(DIM_AMOUNT);
        int width = args.getInt(WIDTH);
        // E.g. width 300 at density 3 gives 900 px. Zero or negative fills the screen less the
        // margins.
        if (width > 0) {
            params.width = SizeUtils.dp2px(width);
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // E.g. a 1080 px screen with margin 20 at density 3 gives 1080 - 2 * 60 = 960 px.
            params.width = metrics.widthPixels - 2 * SizeUtils.dp2px(args.getInt(MARGIN));
        }
        int height = args.getInt(HEIGHT);
        params.height = height > 0 ? SizeUtils.dp2px(height) : WindowManager.LayoutParams.WRAP_CONTENT;
        int animStyle = args.getInt(ANIM_STYLE);
        // 0 keeps the theme's animations.
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        // The changed params apply only once they are set back on the window. onStart reapplies
        // them on every start.
        window.setAttributes(params);
    }
}
