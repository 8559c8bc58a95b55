/*
 * Reads the fragment's listener when the dialog is cancelled, not when this object is built, so a
 * listener set or cleared later is respected. With no listener, cancelling has no further effect.
 */
package app.more;

import android.content.DialogInterface;

/**
 * Cancelling the GDPR consent dialog of a start screen asks its listener to return instead of
 * proceeding without consent.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final PublicationsFragment fragment;

    public CancelListener(PublicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PublicationsFragment.Listener listener = fragment.listener;
        if (listener != null) {
            listener.onReturnRequested();
        }
    }
}
