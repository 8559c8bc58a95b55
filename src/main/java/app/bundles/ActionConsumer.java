/*
 * Serves as one RxJava Consumer for several unrelated callbacks, with the branch picked by kind at
 * construction. Kind 0 handles a failed bundle load for BundleLoader, 1 reacts to a loaded profile
 * in CollectionViewModel, 2 to a comment-delete response, and 3 to a latest-issue lookup from
 * SearchAdapter. Any other kind passes a loaded string to IssueOrderViewModel. target is the
 * object acted on and payload a value captured when the callback was made; accept casts both to
 * the types each branch expects, so a kind paired with the wrong arguments fails with
 * ClassCastException.
 */
package app.bundles;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.books.ResultConsumer;
import app.catalog3.Publication;
import app.collection.ArrayElementMapper;
import app.collection.CollectionViewModel;
import adapters.CommentsAdapter;
import app.core.OptionalValue;
import app.core.Result;
import app.di3.AppComponent;
import app.home2.BaseState;
import app.home2.IssueOrderViewModel;
import app.marker.BaseViewModel;
import app.navigation.PageNavigator;
import app.profile.parse.ProfileInfo;
import app.service2.CollectionRequests;
import app.util.ErrorStates;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import commentmodel.Comment;
import commentmodel.CommentThread;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import search.SearchAdapter;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.subjects.BehaviorSubject;
import json.JsonHelper;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept; every value other than 0 to 3 reaches the default branch.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                BundleLoader bundleLoader = (BundleLoader) this.target;
                Result result = (Result) this.payload;
                Throwable error = (Throwable) object;
                Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
                // Acts only if bundlesState still equals the result captured when loadBundles
                // started, so a newer emission, such as the reset refreshService publishes, turns
                // this stale failure into a no-op and leaves loading untouched.
                if (Intrinsics.areEqual(bundleLoader.bundlesState.getValue(), result)) {
                    // Clearing loading lets a later reloadIfNeeded start a fresh load instead of
                    // only setting pendingReload.
                    bundleLoader.loading = false;
                    BehaviorSubject<Result<List<Bundle>>> bundlesState = bundleLoader.bundlesState;
                    Intrinsics.checkNotNullExpressionValue(error, "it");
                    // The Result that ErrorStates builds from the error replaces the in-progress
                    // value, so subscribers see the failure.
                    bundlesState.onNext(ErrorStates.toErrorResult(error, bundleLoader.context));
                }
                return;
            }
            case 1: {
                CollectionViewModel collectionViewModel = (CollectionViewModel) this.target;
                Service service = (Service) this.payload;
                ProfileInfo profileInfo = (ProfileInfo) object;
                Intrinsics.checkNotNullParameter(collectionViewModel, "this$0");
                Intrinsics.checkNotNullParameter(service, "$service");
                MutableLiveData titleState = collectionViewModel.titleState;
                String profileId = profileInfo.profileId;
                Intrinsics.checkNotNullExpressionValue(profileId, "it.profileId");
                // The profile id becomes the title state at once, before any collections are
                // requested.
                titleState.setValue(new Result.Success<>(profileId, false));
                // Collections for the profile are fetched only while the config's settings flag is
                // off.
                if (!AppComponent.getInstance().getConfig().settings.enabled) {
                    String userProfileId = profileInfo.profileId;
                    Intrinsics.checkNotNullExpressionValue(userProfileId, "it.profileId");
                    CompositeDisposable disposables = collectionViewModel.disposables;
                    Single collections = CollectionRequests.getUserCollections(service, userProfileId);
                    ArrayElementMapper mapper = ArrayElementMapper.INSTANCE;
                    // The request runs on the io scheduler, its result goes through
                    // ArrayElementMapper, and callbacks land on the main thread so the LiveData
                    // can be set directly.
                    Single mapped = new SingleMap<>(collections, mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    ResultConsumer onSuccess = new ResultConsumer(collectionViewModel, userProfileId, 1);
                    app.ui.callbacks.ActionConsumer onError = new app.ui.callbacks.ActionConsumer(collectionViewModel, 7);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    mapped.subscribe(observer);
                    // Adding the observer to the view model's disposables means clearing that
                    // container also cancels a fetch still pending.
                    disposables.add(observer);
                }
                return;
            }
            case 2: {
                BaseCommentsThreadView threadView = (BaseCommentsThreadView) this.target;
                CommentsAdapter.CommentItem delete = (CommentsAdapter.CommentItem) this.payload;
                JsonElement element = (JsonElement) object;
                int defaultValue = BaseCommentsThreadView.DEFAULT_VALUE;
                // The progress indicator is dismissed whatever the response says.
                threadView.dismissProgress();
                // A missing response or "ok" false leaves the thread unchanged. A response with no
                // "ok" field counts as false.
                if (JsonHelper.getBoolean(element, "ok")) {
                    CommentThread commentThread = threadView.commentsInfo;
                    Comment comment = delete.comment;
                    // The comment leaves both the ordered list and the id map so the two stay
                    // consistent; the total then drops by one and is copied to the article's
                    // comment count.
                    commentThread.comments.remove(comment);
                    commentThread.commentsById.remove(comment.id);
                    commentThread.totalCount--;
                    threadView.article.commentCount = threadView.commentsInfo.totalCount;
                    threadView.updateHeader();
                    // The rows are shown again without the deleted comment.
                    threadView.postRefresh();
                }
                return;
            }
            case 3: {
                SearchAdapter searchAdapter = (SearchAdapter) this.target;
                Publication publication = (Publication) this.payload;
                OptionalValue optionalValue = (OptionalValue) object;
                int baseIndex = SearchAdapter.baseIndex;
                Objects.requireNonNull(searchAdapter);
                // An empty optional means no latest issue was found, and nothing is opened.
                Publication latest = (Publication) optionalValue.value;
                if (latest != null) {
                    // With supplements the local store opens with the publication's title as
                    // search text, its cid and request code 511; otherwise the latest issue opens
                    // directly by its cid and date with the same request code.
                    if (latest.supplementCount > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("search_text", publication.title);
                        intent.putExtra("issue_cid", publication.cid);
                        intent.putExtra("requestForResult", 511);
                        AppComponent.getInstance().getSettingsStore().openLocalStoreWithExtras(PageNavigator.findTopRouterFragment(searchAdapter.getContext()), intent);
                    } else {
                        Locale locale = Locale.US;
                        // The date becomes year, month and day digits with no separators in
                        // Locale.US, so the string does not vary with the device locale.
                        String issueDate = new SimpleDateFormat("yyyyMMdd", locale).format(latest.issueDate);
                        AppComponent.getInstance().getSettingsStore().openIssueWithDate(PageNavigator.findRouterFragment(searchAdapter.getContext()), latest.cid, null, issueDate, 511);
                    }
                }
                return;
            }
            default: {
                BaseViewModel viewModel = (IssueOrderViewModel) this.target;
                String title = (String) this.payload;
                String text = (String) object;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(title, "$title");
                // The loaded masthead url and the title go into the order state.
                ((IssueOrderViewModel) viewModel).showMasthead(text, title);
                return;
            }
        }
    }

    /**
     * The first argument becomes target and the second payload; n picks the branch.
     */
    public ActionConsumer(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.payload = object2;
    }
}
