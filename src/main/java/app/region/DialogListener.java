/*
 * Callback pair told when a dialog fragment opens and when it closes.
 */
package app.region;

import apache.rio.pets.custom.pickerdialog.BaseDialogFragment;

public interface DialogListener {
    void onDialogOpen(BaseDialogFragment dialog);
    void onDialogClose(BaseDialogFragment dialog);
}
