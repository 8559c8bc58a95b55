package app.signin;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

import app.books.ExternalSystemsManager;
import app.auth2.LoginProvider.ProviderCallback;
import lq.Intrinsics;

/**
 * Gets a (first, key) pair, builds the auth URL from it and opens the provider's dialog.
 */
public final class UrlOpenConsumer implements bp.e {
    public final Activity activity;
    public final AbstractAuthProvider owner;
    public final Service service;
    public final ExternalSystemsManager.AccountIntent authType;
    public final boolean newUser;
    public final String command;
    public final ProviderCallback callback;

    public UrlOpenConsumer(Activity activity, AbstractAuthProvider owner, Service service, ExternalSystemsManager.AccountIntent authType, boolean newUser, String command, ProviderCallback callback) {
        this.activity = activity;
        this.owner = owner;
        this.service = service;
        this.authType = authType;
        this.newUser = newUser;
        this.command = command;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        Activity activity = this.activity;
        AbstractAuthProvider owner = this.owner;
        Service service = this.service;
        ExternalSystemsManager.AccountIntent authType = this.authType;
        boolean newUser = this.newUser;
        String command = this.command;
        ProviderCallback callback = this.callback;
        yp.h_2 pair = (yp.h_2) value;
        Intrinsics.f(activity, "$activity");
        Intrinsics.f(owner, "this$0");
        Intrinsics.f(service, "$service");
        Intrinsics.f(authType, "$authType");
        Intrinsics.f(callback, "$callback");
        Intrinsics.f(pair, "pair");
        // pair.b is the key handed to both buildAuthUri and showAuthDialog.
        String first = (String) pair.a;
        String key = (String) pair.b;
        // When the activity is finishing, the pair is dropped silently and the callback never
        // hears about it.
        if (!activity.isFinishing()) {
            String uri = owner.buildAuthUri(activity, service, first, key, authType, newUser, command).toString();
            Intrinsics.e(uri, "createUrl(activity, serv\u2026ount, command).toString()");
            owner.showAuthDialog(activity, uri, key, callback);
        }
    }
}
