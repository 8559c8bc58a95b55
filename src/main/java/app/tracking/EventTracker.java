/*
 * Declares every analytics report the app makes, one method per screen or user action, so callers
 * depend on this interface and not on the tracker that sends the reports. Screen reports mostly
 * take the Activity being shown, plus the publication, article, issue or collection the screen is
 * about. Action reports take only the values of that action. No method returns anything, so a
 * caller cannot tell whether a report was sent.
 */
package app.tracking;

import android.app.Activity;

import analytics3.AnalyticsTracker.ContentType;
import analytics3.AnalyticsTracker.DownloadEvent;
import analytics3.AnalyticsTracker.Feature2;
import analytics3.AnalyticsTracker.NotificationState;
import analytics3.AnalyticsTracker.PaywallAction;
import analytics3.AnalyticsTracker.PurchaseItem;
import analytics3.AnalyticsTracker.Section2;
import analytics3.AnalyticsTracker.Tab;
import app.catalog.Article;
import app.catalog3.Publication;
import app.library3.IssueItem;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

/**
 * The screen and event reports of the Firebase event tracker (app.analytics.AnalyticsTracker):
 * one method per screen shown or user action.
 */
public interface EventTracker {
    void trackMySubscriptionsScreen(Activity activity);

    void trackFreeTrialScreen(Activity activity);

    /**
     * The banner report names the card, what was done with it and the tab it was on, all as nested
     * AnalyticsTracker types.
     */
    void trackBanner(Feature2 card, PaywallAction action, Tab context);

    void trackPublicationDetailsScreen(Activity activity);

    void trackSupplementScreen(Activity activity);

    void trackIssueDateChanged(int age);

    void trackMainMenuSelection(String selection);

    void trackAppLaunch();

    void trackArticleOpened(Article article);

    void trackAppBackground();

    void trackSignInScreen(Activity activity);

    void trackListenScreen(Activity activity, Publication publication);

    void trackWifiOnlyChanged(boolean wifiOnly);

    void trackPushNotificationsChanged(boolean enabled);

    /**
     * trackDownload and trackDownloadFlow both classify the event with a DownloadEvent; the flow
     * form adds a leading boolean. Their string arguments are passed through as given.
     */
    void trackDownload(String str, String str2, DownloadEvent type);

    void trackLogout();

    void trackAllPaymentOptions();

    void trackNavigation(String from, String to);

    void trackDownloadedScreen(Activity activity);

    void trackFavoriteAdded(Publication publication);

    void trackSignUp(String method);

    void trackSplashScreen(Activity activity);

    /**
     * A generic setting report; Wi-Fi only and push notifications have their own methods, each
     * with a single boolean.
     */
    void trackSettingChanged(String setting, boolean enabled);

    void trackIssueDownloaded(IssueItem issueItem);

    void trackAddToCart(PurchaseItem item, Publication publication);

    void trackStoriesNavigation(String action, String swipeDirection, Article article, Article article2, boolean isHtmlActivity);

    void trackSignInForm();

    void trackOnboardingCompleted();

    void trackNotificationAction(NotificationState action);

    void trackOnboardingSkipped();

    void trackWelcomeScreen(Activity activity);

    /**
     * The sign-up screen, the sign-in form and the sign-up form take no Activity, so they can be
     * reported from places that have none.
     */
    void trackSignUpScreen();

    void trackSearchActivated(Activity context, String term);

    void trackSettingsSection(String section);

    void trackIssueOpened(IssueItem issueItem);

    void trackArticleTextScreen(Activity context, Article article);

    void trackFavoriteRemoved(Publication publication);

    /**
     * Login carries the Service signed in to as well as the method; sign-up carries only the
     * method.
     */
    void trackLogin(String method, Service service);

    void trackSearchResultsScreen(Activity activity, String term, Section2 section);

    void trackRegistrationWall();

    void trackDownloadFlow(boolean z, String str, String str2, DownloadEvent flowType);

    /**
     * Free-form event whose two strings are passed through as given.
     */
    void trackCustomEvent(String str, String str2);

    void trackError(String error);

    void trackLatestNewsScreen(Activity activity);

    void trackAccountsScreen(Activity activity);

    void trackSearchDropdownClicked(Activity context, String type, String term);

    void trackShare(ContentType content, String title);

    void trackIssueOrderScreen(Activity activity, Publication publication);

    void trackExpiredFreeTrialScreen(Activity activity);

    void trackSignUpForm();

    void trackIssueDeleted(IssueItem issueItem);

    void trackCatalogScreen(Activity activity, String screenName);

    void trackReplicaScreen(Activity context, IssueItem newspaper);

    void trackSubscriptionWall();

    void trackAuthAction(String action, String authItem, String authType, String path);

    void trackCommentsScreen(Activity context, Article article);

    void trackHelpOpened();

    void trackIssueFlowScreen(Activity context, IssueItem newspaper);

    /**
     * The amount is a double with its own currency string, so each purchase names its currency.
     */
    void trackPurchase(double value, String currency);

    /**
     * added tells which way the switch went for that publication.
     */
    void trackAutoDownloadSwitched(Publication publication, boolean added);

    void trackLatestIssuesScreen(Activity activity);

    void trackBookmarksScreen(Activity activity, Collection collection);

    void trackRateAppShown();
}
