/*
 * Bundles four unrelated no-argument callbacks into one RxJava Action, and the kind passed to the
 * constructor picks which one run() performs. SubscriptionViewModel.cancelSubscription uses kind 0
 * to delete a subscription off the main thread.
 */
package app.subscriptions;

import app.article2.ArticleFeedViewModel;

import app.ixnotor.model.IxnoTorSubscription;

import app.callbacks.PreferenceUtils;

import app.di3.AppComponent;

import app.remoteconfig.AppPreferences;

import io.reactivex.functions.Action;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import subscriptions.SubscriptionManager;

public final class ActionRunnable implements Action {
    // Selects which of the bundled actions run() performs.
    public final int kind;

    /**
     * The object the chosen callback works on. run() casts it to the type that kind expects, so a
     * mismatched pair throws ClassCastException only when run() is called.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) this.target;
                Intrinsics.checkNotNullParameter(ixnoTorSubscription, "$subscription");
                // A blocking delete. Because the caller subscribes on the io scheduler, this call
                // stays off the main thread.
                SubscriptionManager.deleteSubscription(ixnoTorSubscription, false, true);
                return;
            case 1:
                ArticleFeedViewModel articleFeedViewModel = (ArticleFeedViewModel) this.target;
                Intrinsics.checkNotNullParameter(articleFeedViewModel, "this$0");
                AppPreferences user = AppComponent.getInstance().getUser();
                int i10 = user.statePrefs.getInt("article_reads_count", 0) + 1;
                user.statePrefs.edit().putInt("article_reads_count", i10).apply();
                // The else-if means a single call records at most one milestone, and the 30-read
                // check wins. If the count reaches 30 while the 10-read flag is still unset, only
                // the 30-read event fires. For example, a count going from 9 to 10 tracks ten
                // reads and sets its flag, so later calls skip it.
                if (i10 >= 30 && !user.statePrefs.getBoolean("article_30_reads", false)) {
                    articleFeedViewModel.analyticsService.trackThirtyReads();
                    PreferenceUtils.setBoolean(user.statePrefs, "article_30_reads", true);
                } else if (i10 >= 10 && !user.statePrefs.getBoolean("article_10_reads", false)) {
                    articleFeedViewModel.analyticsService.trackTenReads();
                    PreferenceUtils.setBoolean(user.statePrefs, "article_10_reads", true);
                }
                articleFeedViewModel.isLoading = true;
                return;
            case 2:
                Function1 function1 = (Function1) this.target;
                Intrinsics.checkNotNullParameter(function1, "$completion");
                // Reports successful completion to the captured callback.
                function1.invoke(Boolean.TRUE);
                return;
            // Every kind other than 0, 1 and 2 ends up here.
            default:
                ((SearchAutoComplete) this.target).dismissDropDown();
                return;
        }
    }

    public ActionRunnable(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }
}
