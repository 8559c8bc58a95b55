/*
 * Dialog button handler selected by kind. Kind 0 null-checks a TrialPresenter and dismisses the
 * dialog. Any other kind runs a stored positive callback and does not dismiss the dialog itself.
 */
package app.trial;

import android.content.DialogInterface;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public PositiveClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                final TrialPresenter owner = (TrialPresenter) target;
                Objects.requireNonNull(owner);
                dialog.dismiss();
                return;
            default:
                Function0 positiveCallback = (Function0) this.target;
                // The target must be a Function0 for non-zero kinds. The callback's return value
                // is ignored.
                Intrinsics.checkNotNullParameter(positiveCallback, "$positiveCallback");
                positiveCallback.invoke();
        }
    }
}
