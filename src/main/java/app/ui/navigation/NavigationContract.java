/*
 * Declares the navigation surface the screens use. It has creators for controller fragments and
 * dialogs, open methods that take no arguments, and getters for activity classes, controller
 * classes and fragment tags. Most creators take a Bundle of arguments, while some take typed
 * values such as a NewspaperFilter, an issue id, a comment id or a URL. Nothing is implemented
 * here, so what each call shows or returns beyond its declared type is left to the implementation.
 */
package app.ui.navigation;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.about.AboutFragment;
import app.catalog.Article;
import app.comments2.CommentsDialog;
import app.webviewer.BaseControllerFragment;
import app.webviewer.BaseDialogFragment;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public interface NavigationContract {
    /**
     * Like every open method here, it takes no activity and no arguments, so any context it needs
     * must come from the implementation itself.
     */
    void openHome();
    /**
     * This creator takes the filter object directly, while createCatalogController reads its input
     * from a Bundle.
     */
    BaseControllerFragment createFilteredCatalogController(NewspaperFilter newspaperFilter);

    BaseControllerFragment createCatalogController(Bundle bundle);

    BaseControllerFragment createPublicationDetailsController(Bundle bundle);
    Class<?> getMainActivityClass();
    DialogFragment createProfileFragment(Bundle bundle);
    Class<?> getReaderActivityClass();
    DialogFragment createFollowersFragment(Bundle bundle);

    void openSettings();
    void openSignIn();

    BaseControllerFragment createHomeController();

    BaseControllerFragment createHomeFragment(Bundle args);

    void openDownloads();

    DialogFragment createArticleFragment(Bundle bundle);

    /**
     * embedded and showHeader are independent flags, so callers choose each one separately.
     */
    BaseControllerFragment createNewspaperListController(NewspaperFilter newspaperFilter, boolean embedded, boolean showHeader);

    BaseControllerFragment createLibraryController();

    /**
     * Unlike the other dialog creators, this one returns the concrete CommentsDialog type, so
     * callers get its API without a cast. The comment id and keyboard flag are passed as typed
     * values, not packed into a Bundle.
     */
    CommentsDialog createCommentsDialog(Article article, String commentId, boolean showKeyboard);

    BaseControllerFragment createSearchController(Bundle bundle);

    void openBookmarks();

    BaseControllerFragment createBookmarksController(Bundle bundle);

    BaseControllerFragment createBookDetailsController(Bundle bundle);

    Class<?> getSettingsActivityClass();
    void openSearch();

    DialogFragment createIssuesFragment(Bundle bundle);

    BaseControllerFragment createSettingsController();

    /**
     * Returns a BaseDialogFragment, not a plain DialogFragment, like the other popup and account
     * dialogs below.
     */
    BaseDialogFragment createPopupDialog(Bundle bundle);

    BaseControllerFragment createDownloadsController(Bundle bundle);

    DialogFragment createLibraryFragment();

    BaseControllerFragment createNotificationsController();

    void openSubscriptions();
    Class<?> getOnboardingActivityClass();
    /**
     * The id is a boxed Long, so null can be passed. How null is handled is left to
     * implementations.
     */
    BaseControllerFragment createIssueController(Long id);
    DialogFragment createWebPageFragment(String url);
    void openNotifications();
    void openHelp();
    void openAbout();
    BaseControllerFragment createCollectionController(Bundle bundle);
    BaseControllerFragment createOnboardingController();
    BaseControllerFragment createPublicationsController(NewspaperFilter newspaperFilter, boolean embedded);
    DialogFragment createExploreFragment();
    void openFeedback();
    BaseControllerFragment createAccountController(Bundle bundle);
    BaseDialogFragment createMenuDialog();
    BaseControllerFragment createSubscriptionController(Bundle bundle);
    BaseControllerFragment createExploreController();
    DialogFragment createTopicFragment(Bundle bundle);
    Class<?> getAuthActivityClass();
    DialogFragment createStoryFragment(Bundle bundle);
    BaseControllerFragment createRadioController(Bundle bundle);
    /**
     * The class getters return Class<?>, so callers that need a specific subtype must cast the
     * result.
     */
    Class<?> getDefaultControllerClass();
    Class<?> getSettingsControllerClass();
    Class<?> getMyLibraryControllerClass();
    Class<?> getPrimaryControllerClass();
    Class<?> getDebugControllerClass();
    Class<?> getSearchFragmentClass();
    Class<?> getDocumentReaderActivityClass();
    Class<?> getNewspaperViewClass();
    Class<?> getBookReaderActivityClass();

    /**
     * The tag getters return plain strings, and callers match them by value.
     */
    String getAuthorizationFragmentTag();
    String getLocalStoreFragmentTag();
    String getMyLibraryFragmentTag();
    String getNewsfeedFragmentTag();
    String getNewOrderFragmentTag();
    String getCampaignLandingFragmentTag();
    String getDeviceManagementFragmentTag();

    /**
     * isModalCatalog is the only input besides the filter, so all other catalog options come from
     * the implementation.
     */
    BaseControllerFragment createNewspaperCatalogFragment(NewspaperFilter filter, boolean isModalCatalog);
    BaseControllerFragment createNewOrderFragment(Bundle bundle);
    BaseControllerFragment createOrderFragment(Bundle bundle);
    BaseControllerFragment createCatalogFilterFragment(NewspaperFilter filter);
    BaseControllerFragment createSettingsFragment();
    BaseControllerFragment createTranslationFragment();
    /**
     * Takes the filter plus two display flags, one for the total count and one for the search bar,
     * in that order.
     */
    BaseControllerFragment createFilteredPublicationsFragment(NewspaperFilter filter, boolean showTotalCount, boolean hideSearchBar);
    BaseControllerFragment createNewsfeedFragment(Bundle bundle);
    BaseControllerFragment createSearchFragment();
    BaseControllerFragment createFragmentWithResult(Bundle bundle);
    BaseControllerFragment createIssueFragment(Bundle bundle);
    BaseControllerFragment createLocalStoreFragment(Bundle bundle);
    BaseControllerFragment createMainFragment();
    BaseControllerFragment createControllerFragment(Bundle bundle);
    BaseControllerFragment createFreeTrialFragment(Bundle bundle);

    BaseDialogFragment createPaymentOptionsFragment(Bundle bundle);
    BaseDialogFragment createRegistrationFragment(Bundle bundle);
    BaseDialogFragment createAuthorizationFragment(Bundle bundle);
    DialogFragment createEditPersonalInfoFragment(Bundle bundle);
    DialogFragment createPersonalInfoFragment(Bundle bundle);
    BaseDialogFragment createEmailConsentFragment();
    BaseDialogFragment createLoginPromptFragment();
    BaseDialogFragment createPremiumLandingFragment();
    DialogFragment createRegistrationDialog(Bundle bundle);
    DialogFragment createChangePasswordDialog();
    /** The payment confirmation dialog. */
    DialogFragment createDialogFragment(Bundle bundle);
    DialogFragment createEditPersonalInfo(Bundle bundle);
    /**
     * Returns the concrete AboutFragment type, unlike the other creators in this group.
     */
    AboutFragment createAboutFragment();
    /** The home screen built from a default state. */
    BaseControllerFragment createFragment(Bundle bundle);
    /** The accounts screen for a service id; null when there is no registered user's service. */
    BaseControllerFragment createFragment(Long serviceId);

    /** Readies the factory before a screen is opened from outside the app (notification, link). */
    void prepare();
    /**
     * These take and return nothing, so any effect they have is on the implementation's own state.
     */
    void prepareNewOrder();
    void prepareMyLibrary();
    void reset();

    void openMyLibrary();
    void openLocalStore();
    void openHotspotMap();
    void openNewsfeed();
    void openCampaign();
}
