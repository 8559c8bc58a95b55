/*
 * Handles a dialog button click in one of two ways fixed at construction. For kind 0 it dismisses
 * the dialog and asks the app navigator to open sign-in with the stored Context. For any other
 * kind it passes the dialog and the button index to a stored two-argument function.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;

import app.di3.AppComponent;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.PageNavigator;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object payload;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // kind 0: payload is a Context used to open sign-in; otherwise payload is a click callback
        switch (kind) {
            case 0: {
                Context context = (Context) payload;
                AccountFragment.Companion companion = AccountFragment.companion;
                Intrinsics.checkNotNullParameter(context, "$context");
                dialog.dismiss();
                AppComponent.getInstance().getNavigator().openSignIn(context);
                break;
            }
            default:
                Function2 function = (Function2) payload;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(dialog, which);
                break;
        }
    }

    /**
     * The payload must match the kind: a Context for 0 and a Function2 for anything else, or the
     * cast in onClick throws ClassCastException.
     */
    public ActionClickListener(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

}
