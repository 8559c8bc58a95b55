/*
 * Cancel listener for a provider's auth dialog. It acts only when the owning provider's id is
 * "library" and its fromLibrary flag is set; it then resets the app service and asks the callback
 * to refresh.
 */
package app.signin;

import android.content.DialogInterface;

import app.di3.AppComponent;
import app.auth2.LoginProvider.ProviderCallback;
import app.auth2.LoginProvider.RefreshableProviderCallback;
import kotlin.jvm.internal.Intrinsics;

public final class LoginCancelListener implements DialogInterface.OnCancelListener {
    public final AbstractAuthProvider owner;
    public final ProviderCallback callback;

    public LoginCancelListener(AbstractAuthProvider owner, ProviderCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AbstractAuthProvider owner = this.owner;
        ProviderCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // Cancels from other providers are ignored. In the matching case the callback must
        // implement RefreshableProviderCallback, and the service is reset before onRefresh is
        // called.
        if (Intrinsics.areEqual(owner.id, "library") && owner.fromLibrary) {
            AppComponent.getInstance().getService().reset();
            ((RefreshableProviderCallback) callback).onRefresh();
        }
    }
}
