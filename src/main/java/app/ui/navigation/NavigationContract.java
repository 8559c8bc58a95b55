package app.ui.navigation;

import android.os.Bundle;

import androidx.fragment.app.l_2;

import app.catalog.Article;
import app.comments2.CommentsDialog;
import app.webviewer.BaseControllerFragment;
import app.webviewer.BaseDialogFragment;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Single entry point for screen navigation. The open methods start a screen directly, the create
 * methods return a fragment, controller or dialog for the caller to show, and the get methods
 * return Activity classes for building intents.
 */
public interface NavigationContract {
    void openHome();
    BaseControllerFragment createFilteredCatalogController(NewspaperFilter newspaperFilter);

    BaseControllerFragment createCatalogController(Bundle bundle);

    BaseControllerFragment createPublicationDetailsController(Bundle bundle);
    Class<?> getMainActivityClass();
    l_2 createProfileFragment(Bundle bundle);
    Class<?> getReaderActivityClass();
    l_2 createFollowersFragment(Bundle bundle);

    void openSettings();
    void openSignIn();

    BaseControllerFragment createHomeController();

    l_2 createHomeFragment();

    void openDownloads();

    l_2 createArticleFragment(Bundle bundle);

    /**
     * The flags are passed through to the created controller. Their meaning is up to the
     * implementation.
     */
    BaseControllerFragment createNewspaperListController(NewspaperFilter newspaperFilter, boolean embedded, boolean showHeader);

    BaseControllerFragment createLibraryController();

    /**
     * commentId and showKeyboard are passed through as given. Whether commentId may be null is up
     * to the implementation.
     */
    CommentsDialog createCommentsDialog(Article article, String commentId, boolean showKeyboard);

    BaseControllerFragment createSearchController(Bundle bundle);

    void openBookmarks();

    BaseControllerFragment createBookmarksController(Bundle bundle);

    Class<?> getSettingsActivityClass();
    void openSearch();

    l_2 createIssuesFragment(Bundle bundle);

    BaseControllerFragment createSettingsController();

    BaseDialogFragment createPopupDialog(Bundle bundle);

    BaseControllerFragment createDownloadsController(Bundle bundle);

    l_2 createLibraryFragment();

    BaseControllerFragment createNotificationsController();

    void openSubscriptions();
    Class<?> getOnboardingActivityClass();
    /**
     * The id is a boxed Long, so the implementation decides how a null id is treated.
     */
    BaseControllerFragment createIssueController(Long id);
    l_2 createWebPageFragment(String url);
    void openNotifications();
    void openHelp();
    void openAbout();
    BaseControllerFragment createCollectionController(Bundle bundle);
    BaseControllerFragment createOnboardingController();
    BaseControllerFragment createPublicationsController(NewspaperFilter newspaperFilter, boolean embedded);
    l_2 createExploreFragment();
    void openFeedback();
    BaseControllerFragment createAccountController(Bundle bundle);
    BaseDialogFragment createMenuDialog();
    BaseControllerFragment createSubscriptionController(Bundle bundle);
    BaseControllerFragment createExploreController();
    l_2 createTopicFragment(Bundle bundle);
    Class<?> getAuthActivityClass();
    l_2 createStoryFragment(Bundle bundle);
    BaseControllerFragment createRadioController(Bundle bundle);
}
