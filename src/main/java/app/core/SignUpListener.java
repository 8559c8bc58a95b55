/*
 * Follows the same sequence as the sign-in button but ends on registration. Because the buttons
 * share one flag, at most one of the dialog's buttons ever acts.
 */
package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.navigation.PageNavigator;

/**
 * Sign up on the order's sign-in dialog: opens registration, and the order goes on after it.
 */
public final class SignUpListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ClickFlag flag;
    public final GetIssuesResponse response;

    public SignUpListener(OrderHelper owner, ClickFlag flag, GetIssuesResponse response) {
        this.owner = owner;
        this.flag = flag;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // flag.value must hold a Boolean; a null there throws on unboxing.
        if (!((Boolean) flag.value).booleanValue()) {
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            owner.inProgress = false;
            owner.processAfterSignIn = true;
            // Registration opens with null and 0 as its two further arguments.
            owner.router.showRegistration(PageNavigator.findRouterFragment(owner.activity), null, 0);
        }
    }
}
