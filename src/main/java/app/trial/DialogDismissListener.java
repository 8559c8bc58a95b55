/*
 * Dismiss listener that clears a set of disposables, selected by kind. Kind 0 clears a
 * TrialPresenter's subscriptions, and any other kind clears a TranslationDialogHelper's
 * disposables, so their pending work stops when the dialog closes.
 */
package app.trial;

import android.content.DialogInterface;

import app.translation.TranslationDialogHelper;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DialogDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The target must match kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((TrialPresenter) target).dispose();
                return;
            default:
                ((TranslationDialogHelper) target).disposables.clear();
        }
    }
}
