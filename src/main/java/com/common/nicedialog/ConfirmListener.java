package com.common.nicedialog;

import android.view.View;

/**
 * Click of a dialog button. The dialog is already dismissed when it runs.
 */
public interface ConfirmListener {
    /**
     * Runs after dismiss; view is the button that was tapped.
     */
    void onClick(View view);
}
