/*
 * A dialog list-item handler: which is the tapped row's index, and it is passed unchanged to the
 * callback, which picks the key at that index.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.ClickFlag;

/**
 * A tap on a service of the chooser: marks that a choice was made and hands the index on.
 */
public final class ServiceItemClickListener implements DialogInterface.OnClickListener {
    public final ClickFlag selected;
    public final ServiceSelectedCallback callback;

    public ServiceItemClickListener(ClickFlag selected, ServiceSelectedCallback callback) {
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is set before the callback runs, so it is already true while the selection is
        // acted on.
        selected.value = Boolean.TRUE;
        callback.onServiceSelected(which);
    }
}
