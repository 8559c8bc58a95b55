/*
 * An RxJava Action whose kind picks one of three jobs for the stored target. Kind 0 announces
 * changed service settings and stores the news-digest consent. Kind 1 fetches and opens a
 * campaign's newspaper. Any other kind starts a view model's event subscription.
 */
package app.ui;

import app.bus.EventBus;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.dispatch2.TaskRunnable2;
import events.ServiceSettingsChangedEvent;
import app.torrafen.GiftedIssueCampaignFragment;
import app.home2.IssueOrderViewModel;
import app.library2.IssueOpener;
import app.library2.OpenNewspaperHelper;
import app.navigation.PageNavigator;

public final class DispatchRunnable implements io.reactivex.functions.Action {

    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    // The settings event is posted before the consent is written. TaskRunnable
                    // kind 0 follows the same order for the promo key.
                    EventBus.DEFAULT.post(new ServiceSettingsChangedEvent(fragment.service));
                    AppComponent.get().notificationSettings.setEnabled("newsdigest", fragment.newsDigestConsent);
                    return;
                }
            case 1:
                {
                    GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) target;
                    // The fragment's activity is resolved through findActivity and cast to
                    // BaseActivity, the type fetchAndOpen receives.
                    BaseActivity activity = (BaseActivity) PageNavigator.findActivity(fragment.getActivity());
                    IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(fragment.campaign.newspaper);
                    // Both flags are set on the options before fetchAndOpen gets them. A
                    // TaskRunnable2 with kind 1 on the fragment is passed as the follow-up.
                    options.setAutoOpen(true);
                    options.keepOpen = true;
                    OpenNewspaperHelper.fetchAndOpen(activity, options, new TaskRunnable2(fragment, 1));
                    return;
                }
            default:
                ((IssueOrderViewModel) target).subscribeToEvents();
        }
    }
}
