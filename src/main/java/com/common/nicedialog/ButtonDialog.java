/*
 * Adds to BaseNiceDialog a layout with fixed view ids for the title, image, message and two
 * buttons. Subclass factories put the title, image and message into the arguments. The button
 * setters also store the button text there, but keep the listeners in fields. convertView reads
 * everything back whenever the view is built: title and image only when present, the message
 * always, and each button through bindButton.
 */
package com.common.nicedialog;

import android.view.View;
import android.widget.TextView;

/**
 * The app dialogs' shared part: a message, an optional title or image, and a positive and a
 * negative button. A button without text is hidden; a click closes the dialog, then runs the
 * button's listener, if any.
 */
public abstract class ButtonDialog<T extends ButtonDialog<T>> extends BaseNiceDialog<T> {
    /**
     * Argument keys; package-private so the subclasses' factories and setters can fill and read
     * them.
     */
    static final String TITLE = "tip_title";
    static final String MESSAGE = "tip_message";
    static final String IMAGE = "tip_image";
    static final String POSITIVE = "tip_positive";
    static final String NEGATIVE = "tip_negative";

    private ConfirmListener positiveListener;
    private ConfirmListener negativeListener;

    /**
     * Subclasses choose the layout, which must contain the ids read in convertView.
     */
    ButtonDialog(int layoutId) {
        setLayoutId(layoutId);
    }

    public T setPositiveButton(String text, ConfirmListener listener) {
        args().putString(POSITIVE, text);
        positiveListener = listener;
        return self();
    }

    public T setNegativeButton(String text, ConfirmListener listener) {
        args().putString(NEGATIVE, text);
        negativeListener = listener;
        return self();
    }

    @Override
    protected void convertView(ViewHolder holder, BaseNiceDialog<?> dialog) {
        // A title or image view is looked up and set only when its key was stored.
        if (args().containsKey(TITLE)) {
            holder.setText(R.id.tip_title, args().getString(TITLE));
        }
        if (args().containsKey(IMAGE)) {
            holder.setImageResource(R.id.tip_image, args().getInt(IMAGE));
        }
        holder.setText(R.id.tip_message, args().getString(MESSAGE));
        bindButton(holder.getView(R.id.tip_positive), args().getString(POSITIVE), true);
        bindButton(holder.getView(R.id.tip_negative), args().getString(NEGATIVE), false);
    }

    private void bindButton(TextView button, String text, boolean positive) {
        // A button whose text was never set, or was set to null, is hidden.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs. The listener field is read at
            // click time, so one set after the dialog is shown is still used.
            dismiss();
            ConfirmListener listener = positive ? positiveListener : negativeListener;
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
