package apache.rio.pets.custom.pickerdialog;

import android.app.DialogFragment;

import app.region.DialogListener;

/**
 * A picker dialog that tells its DialogListener when it opens and when a pick is done.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The listener may be null; then opening and picking just give no callbacks.
     */
    public DialogListener listener;

    @Override
    public void onStart() {
        // super.onStart() runs first, so the dialog is already showing when the listener hears it
        // opened.
        super.onStart();
        if (listener != null) {
            listener.onDialogOpen(this);
        }
    }

    /** Hands the pick to the listener and closes. */
    public void onDone() {
        // The listener hears the close before dismiss(). dismiss() then runs whether or not a
        // listener is set.
        if (listener != null) {
            listener.onDialogClose(this);
        }
        dismiss();
    }
}
