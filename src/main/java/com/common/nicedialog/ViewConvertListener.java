package com.common.nicedialog;

/**
 * Binds the views of a {@link NiceDialog}'s layout each time its view is created.
 */
public interface ViewConvertListener {
    /**
     * The views belong to this creation only, so bind them anew on each call.
     */
    void convertView(ViewHolder holder, BaseNiceDialog<?> dialog);
}
