/*
 * Routes clicks from unrelated views through one listener class. The constructor stores a target
 * object and an action id, and onClick casts the target to the type that id expects and calls into
 * it. Ids 0 to 6 each have their own branch, and any other id treats the target as a
 * DownloadProgressView. A target whose type does not match the id throws ClassCastException on
 * click.
 */
package app.ralraro;

import android.app.Activity;
import android.view.View;

import app.di3.AppComponent;
import app.download2.DownloadStateHolder;
import app.feed.GiftCardViewHolder;
import app.feed4.FeedActionListener;
import app.gift.Gift;
import app.service2.GiftAllocator;
import app.library4.NewspaperIssueViewModel;
import app.navigation.PageNavigator;
import app.onboarding2.OnboardingStatusController;
import app.hub3.PublicationDetailsFragment;
import app.ui.EventConsumer;
import app.ui.UpdateRunnable;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView;

/** Click listener shared by several views; the action id selects what a click does. */
public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        // Id 0 opens the text flow info dialog, and id 1 starts the issue download with the
        // arguments 0 and true.
        if (i == 0) {
            ((TextFlowFragment) this.target).showInfoDialog();
        } else if (i == 1) {
            ((NewspaperIssueViewModel) this.target).startDownload(0, true);
        } else if (i == 2) {
            PublicationDetailsFragment fragment = (PublicationDetailsFragment) this.target;
            // When onboarding is enabled in the config, both the status controller and the
            // onboarding manager are reset before the fragment switches to its first tab.
            if (AppComponent.getInstance().getConfig().onboarding.enabled) {
                OnboardingStatusController.INSTANCE.reset();
                AppComponent.getInstance().getOnboardingManager().reset();
            }
            fragment.selectTab(0);
        } else if (i == 3) {
            ((ArticleDetailsView) this.target).close();
        } else if (i == 4) {
            CommentsThreadView threadView = (CommentsThreadView) this.target;
            // The pending action runs here only when confirmDiscardChanges returns false; a true
            // result skips it in this method.
            if (!threadView.confirmDiscardChanges(threadView.pendingAction)) {
                threadView.pendingAction.run();
            }
        } else if (i == 5) {
            GiftCardViewHolder holder = (GiftCardViewHolder) this.target;
            // The holder is told about the click before any claim or navigation logic runs.
            holder.onActionClicked();
            Gift newspaperItem = holder.newspaperItem;
            // An unclaimed gift is allocated, except for device accounts, which only get a
            // presenter refresh. A claimed gift opens its newspaper.
            if (!newspaperItem.claimed) {
                if (holder.service.isDeviceAccount()) {
                    holder.presenter.onRefresh();
                } else {
                    // Shows a progress dialog, then requests allocation by the gift id and its
                    // newspaper id.
                    holder.showProgressDialog();
                    io.reactivex.disposables.CompositeDisposable subscriptions = holder.subscriptions;
                    Gift item = holder.newspaperItem;
                    // Results are observed through io.reactivex.android.schedulers.AndroidSchedulers.mainThread(). The observer is added to the
                    // holder's subscriptions so that it can be disposed with them.
                    io.reactivex.Completable allocation = GiftAllocator.allocateGift(item.id, item.newspaper.id).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    UpdateRunnable updateRunnable = new UpdateRunnable(holder, 1);
                    EventConsumer eventConsumer = new EventConsumer(holder, 4);
                    // EventConsumer (id 4) receives an allocation error, and UpdateRunnable (id 1)
                    // runs on completion; both are bound to the holder.
                    io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(eventConsumer, updateRunnable);
                    allocation.subscribe(observer);
                    subscriptions.add(observer);
                }
            } else {
                // Navigation happens only when both the presenter and the gift's newspaper are
                // non-null; otherwise the click does nothing more.
                FeedActionListener listener = holder.presenter;
                if (listener != null) {
                    NewspaperInfo newspaper = newspaperItem.newspaper;
                    if (newspaper != null) {
                        listener.onNewspaperSelected(newspaper);
                    }
                }
            }
        } else if (i == 6) {
            ((ArticleToolsBlock.ArticleToolsListener) this.target).onListen();
        } else {
            DownloadProgressView progressView = (DownloadProgressView) this.target;
            DownloadStateHolder model = progressView.model;
            // The button action runs only when the view has a model, its context resolves to an
            // Activity and the state flow holds a non-null value. If any of these is missing, the
            // click does nothing.
            if (model != null) {
                Activity activity = PageNavigator.Companion.findActivity(progressView.getContext());
                if (activity != null) {
                    DownloadStateHolder.ItemState state = model.stateFlow.getValue();
                    if (state != null) {
                        // Passes the activity, the clicked view and the current item state to the
                        // model's button action.
                        model.buttonAction.invoke(activity, view, state);
                    }
                }
            }
        }
    }
}
