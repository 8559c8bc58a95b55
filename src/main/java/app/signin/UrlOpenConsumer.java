/*
 * Consumer that receives a pair of strings, builds the provider's auth URI from them and the
 * captured request data, and opens it through showAuthDialog. The pair's first value is passed as
 * the first URI argument, and its second as the key, which the provider keeps for the later
 * result.
 */
package app.signin;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

import app.books.ExternalSystemsManager;
import app.auth2.LoginProvider.ProviderCallback;
import kotlin.jvm.internal.Intrinsics;

public final class UrlOpenConsumer implements io.reactivex.functions.Consumer {
    public final Activity activity;
    public final AbstractAuthProvider owner;
    public final Service service;
    public final ExternalSystemsManager.AccountIntent authType;
    public final boolean newUser;
    public final String command;
    public final ProviderCallback callback;

    /**
     * Captures everything buildAuthUri and showAuthDialog need, because accept receives only the
     * pair.
     */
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
        kotlin.Pair pair = (kotlin.Pair) value;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(authType, "$authType");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(pair, "pair");
        // Both values are cast to String, so a pair of any other types fails here.
        String first = (String) pair.getFirst();
        String key = (String) pair.getSecond();
        // Does nothing when the activity is finishing, so no dialog or browser is opened from a
        // closing screen; the callback is then never called.
        if (!activity.isFinishing()) {
            // The activity serves as the Context for buildAuthUri and as the launcher for
            // showAuthDialog.
            String uri = owner.buildAuthUri(activity, service, first, key, authType, newUser, command).toString();
            Intrinsics.checkNotNullExpressionValue(uri, "createUrl(activity, serv\u2026ount, command).toString()");
            owner.showAuthDialog(activity, uri, key, callback);
        }
    }
}
