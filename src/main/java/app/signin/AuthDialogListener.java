/*
 * Relays AuthDialog events to a login ProviderCallback. On success it reads the directive and
 * new-user flags from the returned bundle and reports the key the dialog was opened with. Cancel
 * and finish either refresh the service and call onRefresh for library flows or fall back to
 * onError or onCancel.
 */
package app.signin;

import android.os.Bundle;

import app.auth2.AuthDialog;
import app.auth2.LoginProvider;
import app.di3.AppComponent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class AuthDialogListener
implements AuthDialog.AuthListener {
    public final LoginProvider.ProviderCallback callback;
    public final String key;
    public final AbstractAuthProvider provider;

    public AuthDialogListener(LoginProvider.ProviderCallback providerCallback, String key, AbstractAuthProvider abstractAuthProvider) {
        this.callback = providerCallback;
        this.key = key;
        this.provider = abstractAuthProvider;
    }

    @Override
    public void onCancel() {
        // The refresh path needs all three: provider id "library", a refreshable callback and
        // fromLibrary; any other cancel becomes onError with an empty message.
        if (Intrinsics.areEqual(this.provider.id, "library") && this.callback instanceof LoginProvider.RefreshableProviderCallback && this.provider.fromLibrary) {
            AppComponent.getInstance().getService().refresh();
            ((LoginProvider.RefreshableProviderCallback) this.callback).onRefresh();
        } else {
            this.callback.onError("");
        }
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.callback.onError(message);
    }

    @Override
    public void onFinish() {
        LoginProvider.ProviderCallback providerCallback = this.callback;
        // Unlike onCancel this does not check the provider id; a callback that fits neither branch
        // gets no call.
        if (providerCallback instanceof LoginProvider.RefreshableProviderCallback && this.provider.fromLibrary) {
            AppComponent.getInstance().getService().refresh();
            ((LoginProvider.RefreshableProviderCallback) this.callback).onRefresh();
        } else if (providerCallback instanceof LoginProvider.CancellableProviderCallback) {
            ((LoginProvider.CancellableProviderCallback) providerCallback).onCancel();
        }
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "values");
        // Only the exact value "1" sets the flag; a missing entry defaults to "" and leaves it
        // unset.
        boolean directive = Intrinsics.areEqual(bundle.getString("directive", ""), "1");
        if (directive) {
            AppComponent.getInstance().getUser().setDirectiveReceived(true);
        }
        // Both key spellings are checked, case-insensitively; for example IsUserNew="TRUE" yields
        // true, and missing entries default to "False".
        boolean isUserNew = StringsKt.equals(bundle.getString("isUserNew", "False"), "True", true)
                || StringsKt.equals(bundle.getString("IsUserNew", "False"), "True", true);
        this.callback.onResult(this.key, isUserNew);
    }
}
