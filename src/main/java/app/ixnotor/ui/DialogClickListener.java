/*
 * Dialog click listener whose behaviour is chosen by the kind code given at construction. Kind 0
 * treats the target as an EmailErrorPresenter and opens the sign-in screen from its view's
 * context; any other kind dismisses the dialog and ignores the target.
 */
package app.ixnotor.ui;

import android.content.DialogInterface;

import app.di3.AppComponent;
import app.navigation.PageNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ DialogClickListener(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                EmailErrorPresenter emailErrorPresenter = (EmailErrorPresenter) target;
                // The null check on the target runs at click time, not at construction, so a null
                // target is reported only when a kind 0 button is clicked.
                Intrinsics.checkNotNullParameter(emailErrorPresenter, "this$0");
                AppComponent companion = AppComponent.getInstance();
                // Opens the sign-in screen from the presenter's view context, using the
                // app-wide settings store.
                companion.getSettingsStore().openSignIn(emailErrorPresenter.view.getContext());
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
