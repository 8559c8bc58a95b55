/*
 * Click listener for the external-link prompt. It tries to open the URL in another app, logs the
 * error when no app can handle it, and closes the prompt either way.
 */
package app.popup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "yes" button of the external link prompt of the popup's web view: opens the link outside
 * the app.
 */
public final class BaseState implements DialogInterface.OnClickListener {
    public final Object client;
    public final String url;

    public BaseState(Object client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Assumes the DialogInterface is a Dialog, so it can use its Context to start the
        // activity.
        try {
            ((Dialog) dialog).getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.e(e);
        }
        // Runs on both paths, so the prompt always closes.
        dialog.dismiss();
    }
}
