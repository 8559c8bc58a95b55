/*
 * Sign-up button handler that opens the registration screen through the app navigator and then
 * dismisses the dialog.
 */
package app.account;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.PageNavigator;

public final class SignUpClickListener implements DialogInterface.OnClickListener {

    public final AccountFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        PageNavigator navigator = AppComponent.getInstance().getNavigator();
        // The dialog router is preferred; the main router is used only when the fragment has no
        // dialog router.
        RouterFragment parentNavigator = owner.getDialogRouter();
        if (parentNavigator == null) {
            parentNavigator = owner.getMainRouter();
        }
        Bundle extras = new Bundle();
        // Registration is opened with the discount promo code flag turned off, and -1 is passed as
        // the last argument.
        extras.putBoolean("apply_discount_promocode", false);
        navigator.showRegistration(parentNavigator, extras, -1);
        dialog.dismiss();
    }

    public SignUpClickListener(AccountFragment owner) {
        this.owner = owner;
    }

}
