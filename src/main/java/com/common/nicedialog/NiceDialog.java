/*
 * A BaseNiceDialog that hands all view binding to a ViewConvertListener set by the caller; init()
 * only creates the instance, which is then set up by chaining the setters.
 */
package com.common.nicedialog;

/**
 * A dialog of any layout, filled by its {@link ViewConvertListener}.
 */
public class NiceDialog extends BaseNiceDialog<NiceDialog> {
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    protected void convertView(ViewHolder holder, BaseNiceDialog<?> dialog) {
        // Without a listener the layout is shown exactly as inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
