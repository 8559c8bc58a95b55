/*
 * Adapts a two-argument Kotlin function to Android's dialog click listener, passing the dialog and
 * the clicked button index straight through.
 */
package app.autotranslate;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickAdapter implements DialogInterface.OnClickListener {
    public final Function2 action;

    public DialogClickAdapter(Function2 action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function2 action = this.action;
        // The null check runs on each click, so a null action is caught only when a button is
        // pressed.
        Intrinsics.checkNotNullParameter(action, "$tmp0");
        action.invoke(dialogInterface, i);
    }
}
