/*
 * An RxJava Action that runs one of two follow-ups chosen by kind, casting host and payload to the
 * types that branch needs. Kind 0 drops a bundle product from an account screen and reloads its
 * data. Any other kind closes a progress dialog on a menu screen and unwinds its child navigation.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;

import app.webviewer.BaseControllerFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import app.more.MoreFragment;
import app.purchase2.UserBundleProduct;

public final class DismissRunnable implements io.reactivex.functions.Action {

    public final int kind;
    public final BaseControllerFragment host;
    /**
     * Its type depends on kind: a UserBundleProduct for 0, a ProgressDialog for anything else.
     */
    public final Object payload;

    public DismissRunnable(BaseControllerFragment host, Object payload, int kind) {
        this.kind = kind;

        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) host;
                    UserBundleProduct bundle = (UserBundleProduct) payload;
                    // If the bundle is not in products, remove leaves the collection unchanged and
                    // the reload still runs.
                    fragment.products.remove(bundle);
                    fragment.loadAccountData();
                    return;
                }
            default:
                {
                    MoreFragment fragment = (MoreFragment) host;
                    Dialog progressDialog = (ProgressDialog) payload;
                    // Once the fragment is finishing, nothing here runs: the dialog and the
                    // navigation are left alone.
                    if (!fragment.isFinishing()) {
                        // Checked first so dismiss is only called on a dialog that is still
                        // showing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        RouterFragment childRouterFragment = fragment.childRouterFragment;
                        childRouterFragment.popToRoot();
                        // On a phone the menu itself is the root: the page left at the bottom of
                        // the child stack (the signed-out account's) goes up to it as well.
                        fragment.onNavigateUp();
                    }
                    return;
                }
        }
    }
}
