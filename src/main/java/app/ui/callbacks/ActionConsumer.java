/*
 * Handles items emitted by RxJava streams for several screens: the int kind picks a branch, and
 * that branch casts both the stored target and the emitted item to the types it expects. Some
 * branches turn stream errors into UI (a toast, error dialogs, an error state in LiveData, a panel
 * error), and others react to app events by refreshing analytics properties, re-observing services
 * or loading a new article into the media player. Kinds 0 to 5 and 7 to 9 are listed, and any
 * other kind goes to the default branch, which casts the target to a TranslationPanel. A wrong
 * pairing of kind, target or item type throws ClassCastException when an item arrives.
 */
package app.ui.callbacks;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.EventTracker;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.analytics.AnalyticsTracker;
import app.catalog.Article;
import app.catalog.Issue;
import app.catalog4.BundleViewModel;
import app.collection.CollectionViewModel;
import app.catalog3.Publication;
import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.core.Result;
import app.core.SubscriptionInfo;
import app.di3.AppComponent;
import app.events.ServiceUpdated;
import app.events.ServicesChangedEvent;
import app.events.ArticleChangedEvent;
import app.events.EmptyEvent;
import app.torrafen.CancelFinishListener;
import app.torrafen.DialogActionListener;
import app.torrafen.DialogRouteListener;
import app.torrafen.GiftedIssueCampaignFragment;
import app.media.MediaPlaybackController;
import app.player.Player;
import app.translation.TranslationPanel;
import app.ui.AccountDetailsFragment;
import app.ui.DialogClickListener;
import app.util.ErrorStates;

import java.util.Objects;
import android.view.View;

public final class ActionConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // bp.e
    public final void accept(Object obj) throws Exception {
        switch (this.kind) {
            case 0:
                CreateAccountView createAccountView = (CreateAccountView) this.target;
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) obj;
                int defaultLayout = CreateAccountView.DEFAULT_LAYOUT;
                Objects.requireNonNull(createAccountView);
                // Preselects the country field from the subscription's country code.
                createAccountView.selectCountry(subscriptionInfo.getCountryCode());
                return;
            case 1:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                // The error itself is not inspected; any failure shows the same short toast.
                Throwable signInError = (Throwable) obj;
                int classInit = AccountDetailsFragment.FLAG_NONE;
                Toast.makeText(accountDetailsFragment.getContext(), R.string.last_account_for_signin, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.target;
                ServicesChangedEvent userEvent = (ServicesChangedEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsTracker, "this$0");
                analyticsTracker.initUserProperties();
                return;
            case 3:
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                Throwable loadError = (Throwable) obj;
                // The progress indicator is hidden before the attachment check, so it is cleared
                // even when the fragment has left its activity.
                giftedIssueCampaignFragment.progress.setVisibility(View.GONE);
                // Dialogs need a live activity, so nothing is shown if the fragment is detached or
                // has no activity.
                if (giftedIssueCampaignFragment.getActivity() != null && giftedIssueCampaignFragment.isAdded()) {
                    // Without a connection the dialog offers Close or opening settings; with a
                    // connection the error is reported as unexpected and offers Close or contact
                    // us.
                    if (!NetworkUtils.isConnected()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(giftedIssueCampaignFragment.getActivity());
                        builder.setTitle(R.string.error_no_internet_connection);
                        builder.setMessage(R.string.error_no_internet_connection_description);
                        builder.setPositiveButton(R.string.close, new CancelFinishListener(giftedIssueCampaignFragment));
                        builder.setNegativeButton(R.string.main_settings, new DialogActionListener(giftedIssueCampaignFragment, 0));
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(giftedIssueCampaignFragment.getActivity());
                        builder.setTitle(R.string.unexpected_error);
                        builder.setMessage(R.string.unexpected_error_description);
                        builder.setPositiveButton(R.string.close, new DialogClickListener(giftedIssueCampaignFragment, 1));
                        builder.setNegativeButton(R.string.contact_us, new DialogRouteListener(giftedIssueCampaignFragment, 0));
                        builder.show();
                    }
                }
                return;
            case 4:
                OrderHelper orderHelper = (OrderHelper) this.target;
                Throwable orderError = (Throwable) obj;
                Objects.requireNonNull(orderHelper);
                // A ResponseException is passed through so the helper can read the server
                // response, and any other error reaches handleResponse with both arguments null.
                if (orderError instanceof ResponseException) {
                    orderHelper.handleResponse(null, (ResponseException) orderError);
                    return;
                } else {
                    orderHelper.handleResponse(null, null);
                    return;
                }
            case 5:
                Article article = (Article) this.target;
                EventTracker eventTracker = (EventTracker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "$article");
                Objects.requireNonNull(eventTracker);
                Issue issue = article.source;
                String titleOrHeadline = article.getTitleOrHeadline();
                // Records an article.preview event for the article's source issue, with the
                // placeholder {articleId} mapped to the article's title or headline.
                eventTracker.track("article.preview", issue, new kotlin.Pair<>("{articleId}", titleOrHeadline));
                return;
            case 7:
                CollectionViewModel collectionViewModel = (CollectionViewModel) this.target;
                Throwable collectionError = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collectionViewModel, "this$0");
                MutableLiveData<Result<Publication>> mutableLiveData = collectionViewModel.collectionState;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collectionError, "it");
                // The error is turned into a Result through ErrorStates using the view model's
                // resources manager; setValue is LiveData's main-thread setter, so this consumer
                // must run on the main thread.
                mutableLiveData.setValue(ErrorStates.fromThrowable(collectionError, collectionViewModel.resourcesManager));
                return;
            case 8:
                BundleViewModel bundleViewModel = (BundleViewModel) this.target;
                ServiceUpdated serviceEvent = (ServiceUpdated) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
                // The event's own content is not read; the current service is fetched again from
                // the app component, and nothing happens if there is none.
                Service service = AppComponent.getInstance().getServiceManager().getCurrentService();
                if (service != null) {
                    bundleViewModel.observeServices(service);
                    return;
                }
                return;
            case 9:
                MediaPlaybackController mediaPlaybackController = (MediaPlaybackController) this.target;
                ArticleChangedEvent articleChangedEvent = (ArticleChangedEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaPlaybackController, "this$0");
                // Events whose reason equals EmptyEvent.INSTANCE are ignored, so only a real
                // article change resets playback.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(articleChangedEvent.reason, EmptyEvent.INSTANCE)) {
                    // Duration is set to 0 and the new article is stored before the player is
                    // touched, so state updates below describe the new item.
                    mediaPlaybackController.duration = 0L;
                    mediaPlaybackController.currentItem = articleChangedEvent.article;
                    Player playerToReset = mediaPlaybackController.player;
                    if (playerToReset != null) {
                        // The player is reset before the new article is loaded, and both steps are
                        // skipped when no player is set.
                        playerToReset.reset();
                    }
                    Player playerToLoad = mediaPlaybackController.player;
                    if (playerToLoad != null) {
                        playerToLoad.load(mediaPlaybackController.context, articleChangedEvent.article);
                    }
                    // Playback state and metadata are published after loading, so listeners see
                    // the new article's details.
                    mediaPlaybackController.updatePlaybackState(6);
                    mediaPlaybackController.updateMetadata(articleChangedEvent.article);
                    return;
                }
                return;
            default:
                ((TranslationPanel) this.target).showError((Throwable) obj);
                return;
        }
    }
}
