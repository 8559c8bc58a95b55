/*
 * Order-result callback for the library presenter. When the order completes, it asks the presenter
 * to send an issue request for the publication, date and service. Whatever the result, it also
 * shows a login prompt once if the user preference requests user info and the host is a navigation
 * host.
 */
package app.library2;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;

import java.util.Date;
import java.util.Objects;

import app.core.OrderHelper;
import app.catalog3.Publication;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.navigation.NavigationHost;
import app.navigation.PageNavigator;

public final class OrderCompletionCallback
implements OrderHelper.ResultCallback {
    public final LibraryPresenter presenter;
    public final Publication article;
    public final Date date;
    public final Service service;

    public void onResult(boolean completed) {
        LibraryPresenter libraryPresenter = this.presenter;
        Publication publication = this.article;
        Date date = this.date;
        Service service = this.service;
        // A null presenter fails here with NullPointerException before any other work.
        Objects.requireNonNull(libraryPresenter);
        // An incomplete order skips the issue request but still reaches the login-prompt check
        // below.
        if (completed) {
            libraryPresenter.sendIssueRequest(publication.title, publication.cid, date, service);
        }
        // The preference is cleared before the prompt, so it triggers at most once even if the
        // host cannot show it.
        if (AppComponent.getInstance().getUser().prefs.getBoolean("request_user_info", false)) {
            AppComponent.getInstance().getUser().setRequestUserInfo(false);
            BaseActivity host = libraryPresenter.host;
            if (host instanceof NavigationHost) {
                RouterFragment fragment = PageNavigator.findRouterFragment(host);
                AppComponent.getInstance().getSettingsStore().showLoginPrompt(fragment);
            }
        }
    }

    public OrderCompletionCallback(LibraryPresenter libraryPresenter, Publication publication, Date date, Service service) {
        this.presenter = libraryPresenter;
        this.article = publication;
        this.date = date;
        this.service = service;
    }
}
