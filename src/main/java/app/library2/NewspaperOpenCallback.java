/*
 * Success consumer for a publication lookup. It unwraps the OptionalValue, fills in a missing
 * issue date from the publication, and then configures a new IssueOpener for the activity. The
 * opener gets the options, date and service, plus an OpenAfterOrderCallback that receives the same
 * context and the follow-up runnable. openIssue is called only after all of this setup.
 */
package app.library2;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

import app.catalog3.Publication;
import app.core.OptionalValue;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;

public final class NewspaperOpenCallback
implements io.reactivex.functions.Consumer {
    public final NewspaperInfo info;
    public final BaseActivity host;
    public final IssueOpener.OpenOptions request;
    public final Runnable callback;

    public void accept(Object object) {
        NewspaperInfo newspaperInfo = this.info;
        BaseActivity baseActivity = this.host;
        IssueOpener.OpenOptions openOptions = this.request;
        Runnable runnable = this.callback;
        Publication publication = (Publication)((OptionalValue)object).value;
        // An empty lookup result ends the flow silently; nothing opens and the runnable never
        // runs.
        if (publication == null) {
            return;
        }
        Date issueDate = newspaperInfo.issueDate;
        // The NewspaperInfo itself is updated, so the callback created below sees the resolved
        // date. For example, a request with no date is filled with the publication's latest issue
        // date.
        newspaperInfo.issueDate = issueDate == null ? publication.getLatestIssueDate() : issueDate;
        IssueOpener issueOpener = AppComponent.getInstance().createPresenter(baseActivity);
        issueOpener.issueId = publication.cid;
        issueOpener.applyOptions(openOptions);
        // Issue date and service are assigned after applyOptions, so these values are the ones in
        // place when openIssue runs.
        issueOpener.issueDate = newspaperInfo.issueDate;
        issueOpener.service = AppComponent.getInstance().getSearch().getService(newspaperInfo.serviceName);
        // Passes the same NewspaperInfo and runnable on, so opening after an order uses the
        // resolved date.
        issueOpener.readerCallback = new OpenAfterOrderCallback(publication, openOptions, baseActivity, newspaperInfo, runnable);
        issueOpener.openIssue();
    }

    public NewspaperOpenCallback(NewspaperInfo newspaperInfo, BaseActivity baseActivity, IssueOpener.OpenOptions openOptions, Runnable runnable) {
        this.info = newspaperInfo;
        this.host = baseActivity;
        this.request = openOptions;
        this.callback = runnable;
    }
}
