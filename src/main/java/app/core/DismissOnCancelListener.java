/*
 * Treats cancelling a dialog, as by a back press, as a negative result reported to the
 * OrderHelper.
 */
package app.core;

import android.content.DialogInterface;

import java.util.Objects;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final OrderHelper host;
    public final ClickFlag handled;

    public DismissOnCancelListener(OrderHelper host, ClickFlag handled) {
        super();
        this.host = host;
        this.handled = handled;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        OrderHelper host = this.host;
        ClickFlag handled = this.handled;
        Objects.requireNonNull(host);
        // Given the same ClickFlag as the dialog's button listeners, only the first of cancel or
        // click acts. Later ones find the flag true and return.
        if (!(Boolean) handled.value) {
            handled.value = Boolean.TRUE;
            dialog.dismiss();
            host.notifyResult(false);
        }
    }
}
