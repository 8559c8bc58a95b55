/*
 * One RxJava Consumer whose behaviour is chosen by an int kind at construction, while target holds
 * the object each branch acts on. The branches report a sign-in error, track an issue download,
 * publish collection results, replace an ids resource when a subscription starts, record a
 * purchase failure, post a loaded value, bind a comment view and refresh newspaper order state.
 * Each branch casts both target and value without checks, so the caller must pair kind with
 * objects of the matching types.
 */
package app.signin;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.analytics.customprofiles.EventTracker;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

import java.util.List;
import java.util.Objects;

import app.collections.CollectionList;
import app.catalog.Issue;
import app.collections3.CollectionsViewModel;
import adapters.CommentsAdapter;
import app.core.Failure;
import app.core.Result;
import app.home2.IssueOrderViewModel;
import app.issues.IssueIdsLoader;
import app.auth2.LoginProvider.ProviderCallback;
import kotlin.jvm.internal.Intrinsics;
import app.issues.IssueLoader;
import app.payment3.PaymentViewModel;

public final class ConsumerDispatcher implements io.reactivex.functions.Consumer {
    public final Object target;
    public final int kind;

    /**
     * kind selects the branch below: 0 to 6 have their own cases, and any other number falls
     * through to the newspaper branch.
     */
    public ConsumerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            // Logs the error, then reports its message to the callback. A fixed text replaces a
            // null getMessage, so onError never receives null.
            case 0: {
                ProviderCallback providerCallback = (ProviderCallback) this.target;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(providerCallback, "$callback");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                timber.log.Timber.Forest.e(throwable);
                String message = throwable.getMessage();
                if (message == null) {
                    message = "Error is null";
                }
                providerCallback.onError(message);
                return;
            }
            // Here the target is the issue and the consumed value is the tracker, which records an
            // issue.download event for it.
            case 1: {
                Issue issue = (Issue) this.target;
                EventTracker eventTracker = (EventTracker) value;
                Intrinsics.checkNotNullParameter(issue, "$issue");
                eventTracker.track("issue.download", issue, null);
                return;
            }
            // Wraps the loaded list in Result.Success with false as the second argument, and sets
            // it on the LiveData. setValue requires this consumer to run on the main thread.
            case 2: {
                CollectionsViewModel collectionsViewModel = (CollectionsViewModel) this.target;
                CollectionList articles = (CollectionList) value;
                Intrinsics.checkNotNullParameter(collectionsViewModel, "this$0");
                MutableLiveData articlesState = collectionsViewModel.articlesState;
                Intrinsics.checkNotNullExpressionValue(articles, "it");
                articlesState.setValue(new Result.Success<>(articles, false));
                return;
            }
            // Runs with the Disposable of a new subscription. The value itself is not read; the
            // loader's idsResource is replaced by a Result.Data built from null and 3.
            case 3: {
                IssueIdsLoader issueIdsLoader = (IssueIdsLoader) this.target;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) value;
                Intrinsics.checkNotNullParameter(issueIdsLoader, "this$0");
                issueIdsLoader.idsResource = new Result.Data<>(null, 3);
                return;
            }
            // Wraps the throwable in Failure and sets it as the purchase status, on the main
            // thread as setValue requires.
            case 4: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                paymentViewModel.purchaseStatusLiveData.setValue(new Failure<>(throwable));
                return;
            }
            // The target is a MutableLiveData, and postValue lets this branch run off the main
            // thread.
            case 5: {
                ((MutableLiveData) this.target).postValue((IssueLoader) value);
                return;
            }
            // Binds the pair's integer and view holder, then adds the holder's view to the
            // container, so the view is filled before it is attached.
            case 6: {
                RawCommentsThreadView rawCommentsThreadView = (RawCommentsThreadView) this.target;
                Pair<Integer, CommentsAdapter.CommentViewHolder> pair = (Pair) value;
                int initialFlag = RawCommentsThreadView.INITIAL_FLAG;
                Objects.requireNonNull(rawCommentsThreadView);
                rawCommentsThreadView.bindComment(pair.first, pair.second);
                rawCommentsThreadView.commentsContainer.addView(pair.second.itemView);
                return;
            }
            // The newspaper list is stored on the order model first, so the three refresh calls
            // that follow, in this order, see the new list.
            default: {
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
                List list = (List) value;
                Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(list, "newspapers");
                issueOrderViewModel.orderModel.newspapers = list;
                issueOrderViewModel.updateSupplementsState();
                issueOrderViewModel.buildSubItems();
                issueOrderViewModel.reloadIssueDates();
                return;
            }
        }
    }
}
