/*
 * A Consumer with four target and argument pairings chosen by mode. Mode 0 registers the device
 * again using the given service's url and region. Mode 1 shares an issue named in JSON, using the
 * emitted text, and tracks the share. Mode 2 binds the MoreFragment's views to a root view. Other
 * modes pass a search-suggestion error, together with the query text, to SearchAutoComplete.
 */
package app.auth;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.search.SearchAutoComplete;

import analytics3.AnalyticsTracker;
import app.catalog.Issue;
import app.di3.AppComponent;
import app.more.MoreFragment;
import app.catalog3.Publication;
import app.share.ShareHelper;

public final class ViewActionCallback implements io.reactivex.functions.Consumer {
    public final int mode;
    public final Object target;
    public final Object argument;

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                {
                    DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
                    Service service = (Service) argument;
                    // The emitted value is ignored; only the url and region of the service
                    // captured at construction are used.
                    authorizer.tryRegisterDevice(service.url, service.getRegion());
                    return;
                }
            case 1:
                {
                    JsonElement element = (JsonElement) target;
                    Activity activity = (Activity) argument;
                    String text = (String) obj;
                    // The JSON must be an object holding an "issue" string. If the key is missing,
                    // get returns null and the call throws NullPointerException.
                    String asString = element.getAsJsonObject().get("issue").getAsString();
                    // The catalog lookup uses the value that Issue.extractYear takes from the
                    // issue string; when no publication is found, the issue is shared with an
                    // empty title.
                    Publication newspaper = AppComponent.get().getNewspaperCatalog().findPublication(null, Issue.extractYear(asString));
                    ShareHelper.shareIssue(activity, null, new Issue(asString, newspaper != null ? newspaper.title : ""), text);
                    // The issue content view is tracked with an empty id.
                    AppComponent.get().analytics.trackContentView(AnalyticsTracker.ContentType.Issue, "");
                    return;
                }
            case 2:
                {
                    MoreFragment fragment = (MoreFragment) target;
                    View root = (View) argument;
                    View view = root.findViewById(R.id.sign_in_button);
                    fragment.bindViews(root);
                    return;
                }
            default:
                SearchAutoComplete.handleSuggestionError((SearchAutoComplete) target, (CharSequence) argument, (Throwable) obj);
                return;
        }
    }

    public ViewActionCallback(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }
}
