/*
 * Click handler that shares a ClickFlag with the dialog's other handlers. The first of them to see
 * the flag false sets it, dismisses the dialog and reports a failed order.
 */
package app.core;

import android.content.DialogInterface;

import java.util.Objects;

/**
 * The cancel button of the sign-in prompt of an order; shares the dialog's ClickFlag so only the
 * first button or cancel is handled, and reports the order as failed.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ClickFlag flag;
    public final int kind;

    public CancelListener(OrderHelper owner, ClickFlag flag, int kind) {
        this.owner = owner;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Fails with NullPointerException before the flag is touched when owner is null.
        Objects.requireNonNull(owner);
        // flag must hold a Boolean: a null value throws on unboxing.
        if (!((Boolean) flag.value).booleanValue()) {
            // Set before anything else, so a later click or cancel sharing this flag does nothing.
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            owner.notifyResult(false);
        }
    }
}
