/*
 * Deferred action that opens a library item. It builds the item's intent, adds an article id and
 * page number when the NewspaperInfo has them, and starts the activity. It then runs the optional
 * follow-up runnable and returns null. OpenNewspaperHelper.openReady passes it to the expiry
 * check, which decides whether it runs.
 */
package app.library2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.library3.IssueItem;
import app.di3.AppComponent;
import kotlin.jvm.functions.Function0;

public final class OpenIssueCallable
implements Function0<Object> {
    public final IssueItem item;
    public final NewspaperInfo info;
    public final Activity activity;
    public final Runnable onOpened;

    public Object invoke() {
        IssueItem issueItem = this.item;
        NewspaperInfo newspaperInfo = this.info;
        Activity activity = this.activity;
        Runnable runnable = this.onOpened;
        Intent intent = AppComponent.getInstance().getSettingsStore().createItemIntent(issueItem);
        // An article id is added only when it is non-empty, so null or "" leaves the intent
        // without that extra.
        if (!TextUtils.isEmpty(newspaperInfo.articleId)) {
            intent.putExtra("article_id", newspaperInfo.articleId);
        }
        int pageNumber = newspaperInfo.pageNumber;
        // Only positive page numbers are passed on; 0 or a negative value leaves the page extra
        // off.
        if (pageNumber > 0) {
            intent.putExtra("page_number", pageNumber);
        }
        activity.startActivity(intent);
        // The follow-up runs right after startActivity returns, not when the new screen has
        // finished loading.
        if (runnable != null) {
            runnable.run();
        }
        return null;
    }

    public OpenIssueCallable(IssueItem issueItem, NewspaperInfo newspaperInfo, Activity activity, Runnable runnable) {
        this.item = issueItem;
        this.info = newspaperInfo;
        this.activity = activity;
        this.onOpened = runnable;
    }
}
