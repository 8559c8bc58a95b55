/*
 * Dispatches RxJava emissions for several screens through one consumer. The integer given at
 * construction picks one of eight branches, and the captured object is cast to that branch's type.
 * The branches unlink an account using a URL from JSON, show error toasts, initialize the
 * analytics user id, rebuild the publications hub after a network event, post new radio data to a
 * player, forward a result to live data, and mark issues as pending downloads before updating the
 * order state.
 */
package app.ui;

import android.widget.Toast;

import app.analytics.FirebaseAnalyticsTracker;
import app.audio.RadioData;
import app.ixnotor.ui.AccountPresenter;
import app.catalog3.Publication;
import app.catalog6.PublicationRepository;
import app.core.Result;
import app.di3.AppComponent;
import events.NetworkEvent;
import app.home2.BaseState;
import app.home2.IssueOrderViewModel;
import app.publications.hub.PublicationsHubViewModel;
import app.radio2.PlayerViewModel;
import app.radio2.RadioState;

import com.google.gson.JsonObject;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/** Consumer shared by several screens; {@code kind} selects the handler that runs. */
public final class ResultConsumer2 implements io.reactivex.functions.Consumer {
    /**
     * Values 0 to 6 select a branch, and any other value selects the issue-order branch, which
     * expects a list of publications.
     */
    public final int kind;
    public final Object target;

    public ResultConsumer2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                int i = AccountDetailsFragment.FLAG_NONE;
                // Expects the JSON to hold a params object with a string url; a missing key makes
                // this chain throw.
                accountDetailsFragment.unlinkAccount(((JsonObject) obj).getAsJsonObject("params").get("url").getAsString());
                return;
            case 1:
                AccountPresenter accountPresenter = (AccountPresenter) this.target;
                Throwable th = (Throwable) obj;
                String string = AppComponent.getInstance().appContext.getString(R.string.error_network_error);
                // A JsonException's own message is shown instead of the generic network error, and
                // a null message becomes an empty string.
                if (th instanceof JsonException) {
                    String message = th.getMessage();
                    string = message == null ? "" : message;
                }
                Toast.makeText(accountPresenter.view2.getContext(), string, Toast.LENGTH_LONG).show();
                return;
            case 2:
                FirebaseAnalyticsTracker firebaseAnalyticsTracker = (FirebaseAnalyticsTracker) this.target;
                firebaseAnalyticsTracker.initUserId();
                return;
            case 3:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                NetworkEvent networkEvent = (NetworkEvent) obj;
                // The books repository is cleared before the sections are rebuilt. The event's
                // contents are not read.
                publicationsHubViewModel.booksRepository.clear();
                publicationsHubViewModel.buildSections();
                return;
            case 4:
                PlayerViewModel playerViewModel = (PlayerViewModel) this.target;
                RadioData radioData = (RadioData) obj;
                // Article items are reloaded before the new radio data is posted, together with
                // the current issue, its page store and the current article.
                playerViewModel.loadArticleItems();
                playerViewModel.postCommand(new RadioState.NewRadioData(radioData, playerViewModel.currentIssue, playerViewModel.pageStore, playerViewModel.currentArticle));
                return;
            case 5:
                ((androidx.lifecycle.MutableLiveData) this.target).postValue((Result) obj);
                return;
            case 6:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                Throwable th2 = (Throwable) obj;
                int i2 = BaseCommentsThreadView.DEFAULT_VALUE;
                baseCommentsThreadView.dismissProgress();
                String message = th2.getMessage();
                // Only this exact message is replaced by a localized text. Any other message, null
                // included, is shown as it is.
                if ("BookmarkLimitPerIssueExceeded".equals(message)) {
                    message = AppComponent.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded);
                }
                Toast.makeText(AppComponent.getInstance().appContext.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                return;
            default:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
                List list = (List) obj;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Publication publication = (Publication) it.next();
                    // Publications without an issue date are skipped. Each of the rest adds a key
                    // made of its cid followed by the formatted issue date.
                    if (publication.issueDate != null) {
                        HashSet hashSet = issueOrderViewModel.pendingDownloads;
                        String str2 = publication.cid;
                        PublicationRepository.Companion companion = PublicationRepository.Companion;
                        // Keys go into a HashSet, so a repeated publication adds nothing new.
                        hashSet.add(str2 + PublicationRepository.ISSUE_DATE_FORMAT.format(publication.issueDate));
                    }
                }
                // Copies the current state, replacing only the newspaper list (selected by the mask)
                issueOrderViewModel.stateData.setValue(BaseState.copy(issueOrderViewModel.stateSource.getValue(), null, null, false, false, null, null, null, null, null,
                        null, false, false, false, false, false, null, null, false, false, false, null, null, null,
                        null, false, false, false, list, false, false, 939524095));
                return;
        }
    }
}
