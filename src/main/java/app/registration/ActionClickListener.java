/*
 * Shared View click listener that chooses its action by the kind code stored with its target. Kind
 * 0 closes a registration fragment and its keyboard. Kind 1 requests subscription management for
 * an authorized account, kind 2 opens newspaper info for the current article, kind 3 retries
 * channel loading, kind 4 reruns an article search and kind 5 opens publication choice in edit
 * mode. Any other kind puts a feed listener into loading state. Each branch casts the target to
 * the type it expects, so a mismatched kind and target pair fails with ClassCastException on
 * click.
 */
package app.registration;

import android.os.Bundle;
import android.view.View;

import app.articlemenu.ArticleDetailsPresenter;
import app.catalog.Article;
import app.channels.ChannelListViewModel;
import app.core.Result;
import app.core.SubscriptionInfo;
import app.dispatch2.ResultHandler;
import app.feed.PageType;
import app.feed4.FeedActionListener;
import app.hub3.PublicationsFragment;
import app.hub4.OemChannelsFragment;
import app.issues.IssueIdsLoader;
import app.publications.hub.SearchViewModel;
import app.service2.SubscriptionApi;
import app.ui.AccountDetailsFragment;
import app.ui.ResultConsumer2;
import app.util.Closeables;
import app.webviewer.ArticleFragment;
import app.webviewer.BaseControllerFragment;

import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls to the default branch, which
     * expects a FeedActionListener target.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                RegistrationFragment f = (RegistrationFragment)target;
                RegistrationFragment.Companion companion = RegistrationFragment.Companion;
                Intrinsics.checkNotNullParameter(f, "this$0");
                f.showKeyboard(false, null);
                f.dismiss();
                break;
            case 1:
                final AccountDetailsFragment f2 = (AccountDetailsFragment)target;
                // The click does nothing unless the service is authorized and both the account and
                // its subscription id are non-null; each missing piece ends the click silently.
                if (f2.service.isAuthorized()) {
                    SubscriptionInfo subscriptionInfo = f2.account;
                    if (subscriptionInfo != null) {
                        final String subscriptionId = subscriptionInfo.subscriptionId;
                        if (subscriptionId != null) {
                            // The result is observed on the main thread; ResultConsumer2 kind 0
                            // receives the success value and ResultHandler kind 1 receives the
                            // error.
                            Single single = SubscriptionApi.getManageSubscription(subscriptionId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                            single.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ResultConsumer2(f2, 0), new ResultHandler(f2, 1)));
                        }
                    }
                }
                break;
            case 2:
                ArticleFragment f4 = (ArticleFragment)target;
                ArticleFragment.Companion companion4 = ArticleFragment.Companion;
                Intrinsics.checkNotNullParameter(f4, "this$0");
                ArticleDetailsPresenter presenter = f4.getArticlePresenter();
                // A null presenter makes the click a no-op, but a present presenter with a null
                // article throws, reported as access to an uninitialized Kotlin property named
                // article.
                if (presenter != null) {
                    Article saveArticle = f4.getViewModel().article;
                    if (saveArticle != null) {
                        presenter.openNewspaperInfo(saveArticle);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("article");
                        throw null;
                    }
                }
                break;
            case 3:
                OemChannelsFragment f5 = (OemChannelsFragment)target;
                OemChannelsFragment.Companion companion5 = OemChannelsFragment.Companion;
                Intrinsics.checkNotNullParameter(f5, "this$0");
                ChannelListViewModel viewModel = f5.requireViewModel();
                IssueIdsLoader loader = viewModel.channelsLoader;
                // If either loader resource is in error, both are reset to Loading together, so a
                // retry does not keep one old error beside a fresh load.
                boolean shouldReset = Closeables.isError(loader.issuesResource) ||
                        Closeables.isError(loader.idsResource);
                if (shouldReset) {
                    IssueIdsLoader loaderToReset = viewModel.channelsLoader;
                    Objects.requireNonNull(loaderToReset);
                    loaderToReset.issuesResource = new Result.Loading<>();
                    loaderToReset.idsResource = new Result.Loading<>();
                }
                // An errored channel result becomes Loading and the subscriptions cache is
                // cleared; loadChannels below runs on every click, whether or not anything was in
                // error.
                if (viewModel.channelsResult instanceof Result.Error) {
                    viewModel.channelsResult = new Result.Loading<>();
                    viewModel.subscriptions.clearCache();
                }
                viewModel.loadChannels();
                break;
            case 4:
                SearchResultsArticlesAdapter f6 = (SearchResultsArticlesAdapter)target;
                Intrinsics.checkNotNullParameter(f6, "this$0");
                // The adapter reaches its view model through a reference whose get() may return
                // null; in that case the click does nothing.
                SearchViewModel searchViewModel = f6.viewModelRef.get();
                if (searchViewModel != null) {
                    searchViewModel.searchArticles();
                }
                break;
            case 5:
                BaseControllerFragment f7 = (PublicationsFragment)target;
                PublicationsFragment.Companion companion6 = PublicationsFragment.Companion;
                Intrinsics.checkNotNullParameter(f7, "this$0");
                Bundle bundle = new Bundle();
                // The bundle selects the edit mode of the chooser; the returned controller is then
                // given this fragment as its custom target.
                bundle.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS");
                f7.getPageController()
                        .openChoosePublications(f7.getDialogRouter(), bundle, 41001)
                        .setCustomTargetController(f7);
                break;
            default:
                // Sets loading to true; the default branch of ViewClickListener makes the matching
                // call with false.
                FeedActionListener action = (FeedActionListener)target;
                PageType.Companion companion7 = PageType.Companion;
                Intrinsics.checkNotNullParameter(action, "$listener");
                action.onSetLoading(true);
        }
    }
}
