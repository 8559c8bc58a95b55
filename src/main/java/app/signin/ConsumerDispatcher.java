package app.signin;

import android.util.Pair;

import androidx.lifecycle.g0_2;

import com.evsanor.pressreader.android.core.analytics.customprofiles.EventTracker;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

import java.util.List;
import java.util.Objects;

import articles.ArticleCollection;
import app.catalog.Issue;
import app.collections3.CollectionsViewModel;
import comments.CommentsAdapter;
import app.core.Failure;
import app.core.Result;
import app.home2.IssueOrderViewModel;
import app.issues.IssueIdsLoader;
import app.auth2.LoginProvider.ProviderCallback;
import lq.Intrinsics;
import model.IssueLoader;
import app.payment3.PaymentViewModel;

/**
 * Runs a different action for each kind. The target's type must match its kind, or the cast
 * throws.
 */
public final class ConsumerDispatcher implements bp.e {
    public final Object target;
    public final int kind;

    public ConsumerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                ProviderCallback providerCallback = (ProviderCallback) this.target;
                Throwable throwable = (Throwable) value;
                Intrinsics.f(providerCallback, "$callback");
                Intrinsics.f(throwable, "throwable");
                cv.a_2.a.d(throwable);
                String message = throwable.getMessage();
                // A fallback text so that onError always gets a non-null message.
                if (message == null) {
                    message = "Error is null";
                }
                providerCallback.onError(message);
                return;
            }
            case 1: {
                Issue issue = (Issue) this.target;
                EventTracker eventTracker = (EventTracker) value;
                Intrinsics.f(issue, "$issue");
                eventTracker.track("issue.download", issue, null);
                return;
            }
            case 2: {
                CollectionsViewModel collectionsViewModel = (CollectionsViewModel) this.target;
                ArticleCollection articles = (ArticleCollection) value;
                Intrinsics.f(collectionsViewModel, "this$0");
                g0_2 articlesState = collectionsViewModel.articlesState;
                Intrinsics.e(articles, "it");
                articlesState.l(new Result.Success<>(articles, false));
                return;
            }
            case 3: {
                IssueIdsLoader issueIdsLoader = (IssueIdsLoader) this.target;
                ap.b_2 disposable = (ap.b_2) value;
                Intrinsics.f(issueIdsLoader, "this$0");
                // Marks the ids as loading once subscribed; the disposable itself is not used.
                issueIdsLoader.idsResource = new Result.Data<>(null, 3);
                return;
            }
            case 4: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
                Throwable throwable = (Throwable) value;
                Intrinsics.f(paymentViewModel, "this$0");
                paymentViewModel.purchaseStatusLiveData.l(new Failure<>(throwable));
                return;
            }
            case 5: {
                ((g0_2) this.target).m((IssueLoader) value);
                return;
            }
            case 6: {
                RawCommentsThreadView rawCommentsThreadView = (RawCommentsThreadView) this.target;
                Pair<Integer, CommentsAdapter.CommentViewHolder> pair = (Pair) value;
                int initialFlag = RawCommentsThreadView.INITIAL_FLAG;
                Objects.requireNonNull(rawCommentsThreadView);
                rawCommentsThreadView.bindComment((Integer) pair.first, (CommentsAdapter.CommentViewHolder) pair.second);
                // The holder is bound before its view is added, so it is already filled in when
                // shown.
                rawCommentsThreadView.commentsContainer.addView(((CommentsAdapter.CommentViewHolder) pair.second).itemView);
                return;
            }
            default: {
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
                List list = (List) value;
                Intrinsics.f(issueOrderViewModel, "this$0");
                Intrinsics.f(list, "newspapers");
                // The newspaper list is replaced before the states that depend on it are rebuilt,
                // in this order.
                issueOrderViewModel.orderModel.newspapers = list;
                issueOrderViewModel.updateSupplementsState();
                issueOrderViewModel.buildSubItems();
                issueOrderViewModel.reloadIssueDates();
                return;
            }
        }
    }
}
