/*
 * Routes a click to one of several unrelated screens: the constructor stores a target object and
 * an int kind, and onClick switches on kind, casts target to the type that kind expects and calls
 * into it. The caller must pair each kind with a target of the matching type, or the cast fails
 * with ClassCastException only when the click arrives. Kinds 0 to 6 have their own branches and
 * any other value is treated as a VideoView.PreparedListener. The clicked view is never read. Only
 * kind 2 keeps state between clicks, an RxJava subscription held on the publication view model.
 */
package app.ui.callbacks;

import android.view.View;

import app.catalog.newspapers.PublicationsViewModel;
import app.catalog3.Publication;
import app.core.OrderHelper;
import app.editing.ListMode;
import app.feed.GiftCardViewHolder;
import app.hub3.PublicationDetailsFragment;
import app.onboarding.OemOnboardingFragment;
import app.publications.hub.FavoriteStatusUpdater;
import app.publications.hub.PublicationViewModel;
import app.service.NewspaperSync;
import app.translation.TranslationDialog;
import app.translation.TranslationPanel;
import app.ui.ViewUpdateConsumer;

import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.view.VideoView;

import java.util.Objects;

public final class ActionClickDispatcher implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick; it is fixed at construction, so each kind needs its own
     * instance.
     */
    public final int kind;
    /**
     * Receiver of the click, typed only as Object; its real type must match what the branch for
     * kind casts it to.
     */
    public final Object target;

    public ActionClickDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 1 switches the publications screen into search mode by setting screenState and
            // then refreshing the UI state.
            case 0:
                ((RequestUserInfoView) this.target).presenter2.takePhoto();
                return;
            case 1:
                OemOnboardingFragment oemOnboardingFragment = (OemOnboardingFragment) this.target;
                OemOnboardingFragment.Companion companion = OemOnboardingFragment.Companion;
                // Throws at once if the fragment reference is null, before any field is read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oemOnboardingFragment, "this$0");
                PublicationsViewModel publicationsViewModel = oemOnboardingFragment.viewModel;
                if (publicationsViewModel != null) {
                    publicationsViewModel.screenState.setValue(ListMode.PublicationsSearch);
                    publicationsViewModel.updateUiState();
                    return;
                }
                // Reaching here means the fragment's viewModel was never assigned; this call
                // throws an exception naming it, and the throw below only satisfies Java's flow
                // rules.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            // Kind 2 toggles the downloaded flag of the shown publication, shows the new state at
            // once, and then asks the server to apply it.
            case 2:
                PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) this.target;
                PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicationDetailsFragment, "this$0");
                PublicationViewModel publicationViewModel = publicationDetailsFragment.viewModel;
                if (publicationViewModel != null) {
                    // Disposing the previous request first means quick repeated clicks cancel the
                    // earlier toggle instead of leaving two requests in flight.
                    io.reactivex.internal.observers.EmptyCompletableObserver subscription = publicationViewModel.subscription;
                    if (subscription != null) {
                        io.reactivex.internal.disposables.DisposableHelper.dispose(subscription);
                    }
                    Publication publication = publicationViewModel.newspaper.getValue();
                    // With no publication loaded the click does nothing further, but the earlier
                    // subscription has already been disposed.
                    if (publication != null) {
                        // The flag is flipped locally before the request is sent, so for example
                        // false becomes true, and FavoriteStatus(true, title, false) is posted and
                        // toggleNewspaper receives true.
                        boolean downloaded = !publication.downloaded;
                        publication.downloaded = downloaded;
                        String title = publication.title;
                        // postValue is used so the update can be sent from any thread, and a null
                        // title is posted as an empty string.
                        publicationViewModel.favoriteStatus.postValue(new FavoriteStatus(downloaded, title == null ? "" : title, false));
                        NewspaperSync newspaperSync = new NewspaperSync();
                        OrderHelper.IssueSelection issueSelection = publicationViewModel.selection;
                        // With no issue selection the request is sent with a null service.
                        Service service = issueSelection != null ? issueSelection.service : null;
                        boolean downloadedState = publication.downloaded;
                        // Request errors go to the ViewUpdateConsumer and successful completion
                        // goes to the FavoriteStatusUpdater, both built around the same view model
                        // and publication.
                        ViewUpdateConsumer viewUpdateConsumer = new ViewUpdateConsumer(publicationViewModel, publication, 2);
                        FavoriteStatusUpdater favoriteStatusUpdater = new FavoriteStatusUpdater(publicationViewModel, publication);
                        // Runs on the Schedulers.io() scheduler; the new subscription is kept so the next
                        // click can cancel it.
                        publicationViewModel.subscription = (io.reactivex.internal.observers.EmptyCompletableObserver) newspaperSync.toggleNewspaper(service, publication, downloadedState).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnError(viewUpdateConsumer).doOnComplete(favoriteStatusUpdater).subscribe();
                        return;
                    }
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 3:
                ArticleDetailsView.openPageFromClose((ArticleDetailsView) this.target);
                return;
            case 4:
                TranslationPanel translationPanel = (TranslationPanel) this.target;
                // Acts as a toggle: a visible content view is hidden, and INVISIBLE or GONE both
                // lead to show().
                if (translationPanel.contentView.getVisibility() == View.VISIBLE) {
                    translationPanel.hide();
                    return;
                } else {
                    translationPanel.show();
                    return;
                }
            case 5:
                GiftCardViewHolder giftCardViewHolder = (GiftCardViewHolder) this.target;
                int viewType = GiftCardViewHolder.VIEW_TYPE;
                giftCardViewHolder.claimGift();
                return;
            case 6:
                ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) this.target;
                int toolsInit = ArticleToolsBlock.NO_INDEX;
                // Throws NullPointerException if the tools block is null, before its context is
                // used to build the translation dialog.
                Objects.requireNonNull(articleToolsBlock);
                new TranslationDialog(articleToolsBlock.getContext()).show();
                return;
            default:
                // Any kind outside 0 to 6 lands here and starts playback on the prepared video
                // listener.
                VideoView.PreparedListener preparedListener = (VideoView.PreparedListener) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preparedListener, "this$0");
                preparedListener.play();
                return;
        }
    }
}
