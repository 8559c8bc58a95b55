/*
 * Order-result callback used by NewspaperOpenCallback. It logs the order for the publication,
 * opens the issue through OpenNewspaperHelper.openReady when the order completed and the options
 * ask to open afterwards, and then shows a one-time login prompt if the user preference requests
 * user info.
 */
package app.library2;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.core.OrderHelper;
import app.catalog3.Publication;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.navigation.NavigationHost;
import app.navigation.PageNavigator;

public final class OpenAfterOrderCallback
implements OrderHelper.ResultCallback {
    public final Publication article;
    public final IssueOpener.OpenOptions request;
    public final BaseActivity host;
    public final NewspaperInfo info;
    public final Runnable onDone;

    public void onResult(boolean completed) {
        Publication publication = this.article;
        IssueOpener.OpenOptions openOptions = this.request;
        BaseActivity baseActivity = this.host;
        NewspaperInfo newspaperInfo = this.info;
        Runnable runnable = this.onDone;
        String message = "Order completed for " + publication.cid;
        timber.log.Timber.Forest log = timber.log.Timber.Forest;
        // Timber tags apply to the next log call only, so the tag is set again before each d()
        // call.
        log.tag("OpenNewspaperHelper");
        log.d(message);
        // Both conditions are needed. A completed order with openAfterOrder false only logs, and
        // the runnable is passed on to openReady only on this path.
        if (completed && openOptions.openAfterOrder) {
            log.tag("OpenNewspaperHelper");
            log.d("Opening My Library Item");
            OpenNewspaperHelper.openReady(baseActivity, newspaperInfo, runnable);
        }
        // The flag is cleared before the prompt, so the prompt appears at most once per flag set,
        // even when the host is not a NavigationHost.
        if (AppComponent.getInstance().getUser().prefs.getBoolean("request_user_info", false)) {
            AppComponent.getInstance().getUser().setRequestUserInfo(false);
            // The router fragment lookup is done only for activities that are navigation hosts;
            // others simply lose the prompt.
            if (baseActivity instanceof NavigationHost) {
                RouterFragment fragment = PageNavigator.findRouterFragment(baseActivity);
                AppComponent.getInstance().getSettingsStore().showLoginPrompt(fragment);
            }
        }
    }

    public OpenAfterOrderCallback(Publication publication, IssueOpener.OpenOptions openOptions, BaseActivity baseActivity, NewspaperInfo newspaperInfo, Runnable runnable) {
        this.article = publication;
        this.request = openOptions;
        this.host = baseActivity;
        this.info = newspaperInfo;
        this.onDone = runnable;
    }
}
