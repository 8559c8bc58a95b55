/*
 * A Runnable built from the sign-in dialog's bridge with a URL and a kind. When run, it gets the
 * app navigator and uses kind to choose where the URL opens. title is stored but not read by run.
 */
package tasks;

import android.content.Context;
import android.os.Bundle;

import app.auth2.AuthDialog;
import app.di3.AppComponent;
import app.navigation.PageNavigator;

/**
 * A link the sign-in page asks for through its JS bridge, opened on the main thread: kind 1 in a
 * web page of the app (the page shows its own title), any other kind in the external browser.
 */
public final class PostedTask implements Runnable {
    public final AuthDialog.JsBridge bridge;
    public final String title;
    public final String url;
    public final int kind;

    /**
     * This form leaves title null.
     */
    public PostedTask(AuthDialog.JsBridge bridge, String url, int kind) {
        this(bridge, null, url, kind);
    }

    public PostedTask(AuthDialog.JsBridge bridge, String title, String url, int kind) {
        this.bridge = bridge;
        this.title = title;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The context comes from the bridge's dialog, so the dialog must still have a context when
        // this runs.
        Context context = this.bridge.dialog.getContext();
        PageNavigator navigator = AppComponent.getInstance().navigator();
        if (this.kind == 1) {
            Bundle extras = new Bundle();
            // The URL is passed to the web page in the extras under the key WEB_URL.
            extras.putString("WEB_URL", this.url);
            // The page opens in the topmost router found from the dialog's context.
            navigator.openWebPage(PageNavigator.findTopRouterFragment(context), extras);
        } else {
            navigator.openExternalUrl(context, this.url);
        }
    }
}
