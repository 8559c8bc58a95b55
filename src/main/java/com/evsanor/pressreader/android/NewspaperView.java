/*
 * Shows one newspaper issue as rendered pages and ties the page view to toolbars, navigation
 * panels, a drawer, an article flow fragment, inline media and reading-map tracking. onCreate
 * resolves the issue from saved state or intent extras, builds the views and a PageStore, and
 * setupRenderView configures whichever single- or double-page render view the ViewSwitcher shows;
 * updatePageLayout switches between them later. RenderViewListener receives page changes and keeps
 * currentPage, the toolbars and the panel scroll in step. Favourite toggles pass through a
 * debounced BehaviorSubject, and subscriptions are split over three CompositeDisposables by
 * lifetime. The reading-map helper made in onStart must exist before onResume, onPause or
 * saveReadingMap run.
 */
package com.evsanor.pressreader.android;

import app.ui.actions.ActionsConfig;
import app.ui.actions.ActionsView;
import app.ui.actions.ActionsViewBuilder;

import analytics3.AnalyticsTracker;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import app.article2.ArticleFragment;

import app.events.BookmarkEvent;

import bookmarks.Bookmark;
import bookmarks.BookmarkFeed;

import app.library3.DownloadedIssue;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import catalog.PageContentLoader;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileTracker;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxDispatcher;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.DoublePageNewspaperView;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationInDrawerPanel;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.newspaperview.PageBubbleLayer;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderCompact;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.view.CalendarView;
import com.evsanor.pressreader.android.view.VideoView;
import com.evsanor.pressreader.android.view.VideoWebView;
import com.evsanor.pressreader.android.view.WebViewerLayout;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import app.di3.AppComponent;
import app.di6.AppComponentImpl;
import dimodules.DataStoreFactory;

import app.thumbs.Thumb;

import drawer.DrawerPanelHolder;

import ep.odyssey.PdfDocument;

import app.crashlog.ExceptionReporter;

import app.bus.EventBus;

import app.articlemenu.ArticleSource2;
import app.articlemenu.PlatformLogger;

import app.feed4.FeedActionListener;

import app.collections.ui.BaseFlowAdapter;

import app.seltanix.scroll.PageSizeSelector;

import app.ui.listener.ArticlePreviewViewModel;

import fonts.FontSizeClickListener;

import app.webviewer.BaseControllerFragment;

import io.reactivex.internal.operators.flowable.FlowableFromObservable;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureBuffer;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError;

import on.WindowInsetsKt;

import issuepage.IssueContentsFragment;
import app.ralraro.TextFlowFragment;

import app.database2.IssueRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import keycodes.KeyCodes;

import app.catalog5.LatestIssuesRepository;

import app.library2.IssueOpener;
import app.library2.ItemHolder;
import app.library2.LibraryPresenter;
import app.library2.OpenNewspaperHelper;

import ads.ModeArgument;

import menu.DocumentLoader;
import menu.MenuAdapter;

import app.catalog.Article;
import app.catalog.ArticleLocator;
import app.catalog.PageNavigation;
import app.catalog.LayoutSlot;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.catalog.PageLink;
import app.catalog.Article2;
import app.catalog.VideoItem;

import app.navigation.NavigationHost;
import app.navigation.PageNavigator;

import pages.PageStore;

import publications.FavouriteStateConsumer;
import app.catalog3.Publication;

import reader.ActionsPreloader;
import app.dispatch2.BaseActivity;
import reader.BookmarksEventConsumer;
import reader.ContinueReadingListener;
import app.dispatch2.DialogClickListener;
import reader.DownloadEventConsumer;
import app.dispatch2.DrawerSlideListener;
import app.dispatch2.ErrorDialogRunnable;
import app.dispatch2.ToolbarClickListener;
import reader.FavouriteErrorConsumer;
import reader.GalleryTransition;
import reader.HideToolbarRunnable;
import app.dispatch2.HighlightToggle;
import app.dispatch2.HighlightTooltip;
import reader.IgnoreErrorConsumer;
import app.dispatch2.IssueLoadConsumer;
import reader.IssueLoadErrorConsumer;
import app.dispatch2.NewspaperActions;
import reader.PageContentCompletedAction;
import app.dispatch2.ReloadRunnable;
import app.dispatch2.RichMediaVideoData;
import app.dispatch2.RotationListener;
import app.dispatch2.SingleTapZoomToggle;
import app.dispatch2.ArticleSelectListener;
import app.dispatch2.SmartZoomToggle;
import app.dispatch2.ViewerEventConsumer;
import reader.WebViewerRetryRunnable;

import readerevents.DownloadEvents;
import readerevents.IssueEvent;
import viewer.ViewerEvent;

import readingdata.ReadingMapData;
import readingdata.ReadingMapSource;

import readingmap.ReadingMap;
import readingmap.ReadingMapHelper;

import app.feed2.TextSearchProvider;

import network.NetworkMonitor;
import app.core.NetworkUtils;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.core.ValueHolder;

import data.DataStore;

import sync.UpdateCounter;

import app.util.ArticleActionCallbacks;
import app.util.Closeables;
import app.util.DeviceUtils;

import app.popups.PopupListWindow;
import app.ui.widgets.PageIdentifier;
import widget.SystemBars;
import android.view.Gravity;

/**
 * The Activity also acts as the NavigationHost; both router accessors near the end hand out the
 * same flow fragment, and handleActivityResult routes straight into onActivityResult.
 */
public class NewspaperView extends BaseActivity implements NavigationHost {
    public static final String TAG = "NewspaperView";
    /**
     * Static so it outlives the instance: onActivityResult stores an article id here just before
     * recreate(), and the next onCreate moves it into previousArticleId and clears it, so
     * restoreFlow can open that article once in the new instance.
     */
    public static String restoredArticleId;
    public AppConfiguration appSettings;
    public FlowRouterFragment flowFragment;
    public DataStore dataStore;
    /**
     * Copied from the issue in onCreate before setupRenderView, which passes it to the render
     * view; updatePanelScroll also uses it to flip the scroll direction and to pick which sibling
     * edge to follow on page 2.
     */
    public boolean rightToLeft;
    public ActionsView actionController;
    public IssueItem issue;
    public Dialog loadingDialog;
    public View progressBar;
    /**
     * Re-entry guard for the network listener: while one change is being handled, further
     * callbacks return at once.
     */
    public boolean isUpdatingPage;
    public BaseRenderView renderView;
    public ViewGroup windowContainer;
    public String titleText;
    public RectF pageRect;
    public HighlightTooltip tooltip;
    public String previousArticleId;
    public boolean wasRenderReady;
    public LibraryPresenter libraryLoader;
    public ListPopupWindow actionDialog;
    /**
     * False only until the first setupRenderView; that first call hands the PageStore to both
     * switcher children, and every later call skips that step.
     */
    public boolean isRestoringRender;
    public Publication currentFavourite;
    public InputMethodManager inputManager;
    public ReadingMapHelper readingMapTracker;
    public Toolbar toolbar;
    public PageIdentifier pageLayout;
    /**
     * Null until updatePanelScroll first reaches its relative branch; after that it holds the
     * render view x from the previous call, so the next call can scroll the panel by the
     * difference.
     */
    public Float lastScrollX;
    public View sliderContainer;
    public ViewGroup contentContainer;
    /**
     * Both names refer to the same ViewSwitcher, whose two children hold the single-page and
     * double-page render views.
     */
    public ViewSwitcher viewSwitcher, renderSwitcher;
    public PageStore pdfController;
    public PageSliderView pageSlider, pagesPanel;
    public PageSliderCompact compactPageSlider;
    public ProgressBar downloadProgress;
    public boolean smartFlowStarted;
    public boolean layoutReady;
    public NewspaperViewNavigationInDrawerPanel drawerNavigationPanel;
    public NewspaperViewNavigationPanel navigationPanel;
    public PageViewToolbar pageToolbar;
    public DrawerLayout drawerLayout;
    public FrameLayout drawerContent;
    /**
     * Raw set of media items attached over the page; every loop casts entries back to Article2, so
     * only Article2 instances may be added, as showMediaItem does.
     */
    public HashSet activeMedia;
    /**
     * True only while restoreLayout runs updatePageLayout; updateMediaVisibility then resumes
     * media on the current page and keeps the set instead of detaching everything and clearing it.
     */
    public boolean isRestoring;
    public View anchorView;
    public ImageView favoriteButton;
    public RotationListener orientationListener;
    /**
     * When true, landscape chooses the double-page view even on phones, unless single page is
     * forced for the issue's cid.
     */
    public boolean preferDoublePage;
    public int displayRotation;
    public final String tag;
    /**
     * Both fields hold the same preferences instance, assigned together in the constructor.
     */
    public final AppPreferences settings, preferences;
    public final PageNavigator libraryGroup;
    public final ServiceRepository downloadManager;
    public final ProfileTracker analytics;
    public final IssueRepository issueRepository;
    public final AnalyticsTracker navigator;
    public final MyLibraryCatalog issueLoader, issueManager;
    public final ServiceReachability pageRepository;
    public final ExceptionReporter errorReporter;
    /**
     * Smart-flow setting captured when the Activity object is built; onActivityResult compares it
     * with the current setting and recreates the Activity when they differ.
     */
    public final boolean smartFlowAtStartFlag;
    /**
     * Bound to the looper of the thread that constructs the Activity; it carries only the delayed
     * page-number report, and both onPageChanged and onStop drop everything queued on it.
     */
    public final Handler uiHandler;
    /**
     * Receives each new favourite state from toggleFavourite; pageStream is the same sequence as a
     * Flowable that keeps only the latest value under backpressure, and onCreate debounces it.
     */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> pageSubject;
    public final io.reactivex.Flowable<Boolean> pageStream;
    /**
     * Three containers grouped by lifetime: page-content loads and subscriptions made in onCreate
     * are both cleared in onDestroy, while event-bus subscriptions live only between onResume and
     * onPause.
     */
    public final io.reactivex.disposables.CompositeDisposable dataDisposables;
    public final io.reactivex.disposables.CompositeDisposable sessionDisposables;
    public final io.reactivex.disposables.CompositeDisposable lifecycleDisposables;
    /**
     * One-based number of the page on screen; in double-page mode every page above 1 is rounded
     * down to an even number, e.g. 7 becomes 6.
     */
    public int currentPage;
    public final Thumb myLibraryListener;
    /**
     * Shared by both navigation panels and by the calendar listener's isLatest; cleared in
     * onDestroy.
     */
    public LatestIssuesRepository pendingActions;
    public final NetworkMonitor.Listener connectivityListener;
    public final HideToolbarRunnable hideToolbarRunnable;
    // Posted after media or a gallery opens, when the toolbar state depends on it.
    public final ToolbarController controller = new ToolbarController();
    public Runnable focusRunnable;
    /**
     * Lets focusRunnable hide the toolbars; cleared when a touch lands in the top 64 dp of the
     * screen and when an article opens.
     */
    public boolean focusEnabled;
    public boolean ready;
    public CalendarView.OnDateSelectedListener calendarListener;

    /**
     * Dependencies are fetched from AppComponent while the Activity object is built, before
     * onCreate, so that component must already be available at construction time.
     */
    public NewspaperView() {
        tag = getClass().getSimpleName();
        settings = preferences = AppComponent.get().getPreferences();
        libraryGroup = AppComponent.get().getNavigator();
        downloadManager = AppComponent.get().getServiceRepository();
        analytics = AppComponent.get().getProfileTracker();
        issueRepository = AppComponent.get().getIssueRepository();
        navigator = AppComponent.get().analyticsTracker;
        issueLoader = issueManager = AppComponent.get().getCatalog();
        pageRepository = AppComponent.get().getReachability();
        errorReporter = AppComponent.get().errorReporter;
        smartFlowAtStartFlag = settings.isSmartFlowEnabled();
        uiHandler = new Handler();
        pageSubject = io.reactivex.subjects.BehaviorSubject.create();

        // Converts the subject into a Flowable that keeps only the latest value under backpressure
        io.reactivex.BackpressureStrategy backpressureStrategy = io.reactivex.BackpressureStrategy.LATEST;
        io.reactivex.Flowable flowable = new FlowableFromObservable<>(pageSubject);
        // The strategy is fixed to LATEST just above, so this switch always wraps the source in
        // the LATEST operator: if a slow consumer misses three quick values, only the last one is
        // kept for it.
        switch (backpressureStrategy) {
            case DROP:
                flowable = new FlowableOnBackpressureDrop<>(flowable);
                break;
            case LATEST:
                flowable = new io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest<>(flowable);
                break;
            case MISSING:
                break;
            case ERROR:
                flowable = new FlowableOnBackpressureError<>(flowable);
                break;
            default: {
                int bufferSize = io.reactivex.Flowable.bufferSize();
                io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "capacity");
                flowable = new FlowableOnBackpressureBuffer<>(flowable, bufferSize, true, false, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
                break;
            }
        }
        pageStream = flowable;

        dataDisposables = new io.reactivex.disposables.CompositeDisposable();
        sessionDisposables = new io.reactivex.disposables.CompositeDisposable();
        lifecycleDisposables = new io.reactivex.disposables.CompositeDisposable();

        currentPage = 1;
        // Adapter handed to LibraryPresenter in onResume: refresh redraws the download bar unless
        // the Activity is finishing, and the group item is built lazily.
        myLibraryListener = new Thumb() {
            public ItemHolder item;

            @Override
            public final void refresh() {
                if (isFinishing()) {
                    return;
                }
                updateProgress();
            }

            @Override
            public final ItemHolder getMyLibraryGroupItem() {
                // Built on the first call after issue is set and cached from then on; before
                // onCreate sets the issue it returns null and tries again on the next call.
                if (item == null) {
                    if (issue != null) {
                        item = new ItemHolder(issue);
                    }
                }
                return item;
            }
        };
        pendingActions = new LatestIssuesRepository();
        // Registered in onResume and unregistered in onPause, so it only runs while issue is known
        // to be set.
        connectivityListener = new DialogHost() {
            @Override
            public final void onNetworkChanged() {
                if (isUpdatingPage || isFinishing()) return;

                isUpdatingPage = true;

                // An issue not yet downloaded gets an error dialog posted to the UI thread; a
                // downloaded one with an open loading dialog closes that dialog and redraws the
                // current page from the layout.
                if (!issue.isDownloaded()) {
                    runOnUiThread(
                            new ErrorDialogRunnable(this)
                    );
                } else if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    renderView.setCurrentPage(issue.layout.getPage(currentPage));
                }

                isUpdatingPage = false;
            }
        };
        hideToolbarRunnable = new HideToolbarRunnable(this, 0);
        // Posted to hand focus to the page: it acts only while focusEnabled is set, the PageStore
        // is absent or already holds currentPage, and canShowActionMenu allows it.
        focusRunnable = new Runnable() {
            @Override
            public final void run() {
                if (isFinishing()) return;
                if (focusEnabled && (pdfController == null || pdfController.findPage(currentPage, false) != null) && canShowActionMenu()) {
                    focusRenderView();
                }
            }
        };
        focusEnabled = true;
        ready = true;

        calendarListener = new CalendarView.OnDateSelectedListener() {
            @Override
            public final void onDateSelected(Date date) {
                // Compares two Calendar fields of the chosen date with those of the open issue's
                // date; only when one differs and a publication is known does it fetch that date's
                // issue and open it in place of this one. Picking the open issue's own day on a
                // phone just closes the drawer.
                Calendar currentCal = Calendar.getInstance();
                currentCal.setTime(date);

                Calendar currentIssueCal = Calendar.getInstance();
                currentIssueCal.setTime(issue.getIssueDate());

                if (currentFavourite != null && (currentCal.get(1) != currentIssueCal.get(1) || currentCal.get(6) != currentIssueCal.get(6))) {
                    NewspaperInfo info = new NewspaperInfo();
                    info.cid = currentFavourite.cid;
                    info.setDate(date);
                    info.serviceName = issue.getServiceName();
                    IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(info);
                    options.replaceCurrent = true;
                    options.fromCalendar = true;
                    OpenNewspaperHelper.fetchAndOpen(NewspaperView.this,
                            options,
                            null
                    );
                } else if (!DeviceUtils.isTablet()) {
                    hideNavigation();
                }
            }

            @Override
            public final boolean isLatest() {
                // Asks the repository whether all issues are loaded for the service and cid of the
                // tablet navigation panel's item, so navigationPanel must be set whenever the
                // calendar calls this.
                NewspaperViewNavigationPanel panel = navigationPanel;
                LatestIssuesRepository repository = pendingActions;
                Service service = AppComponent.get().getServiceRepository().findService(panel.item.getServiceName());
                return repository.loadAllIssuesIfNeeded(new kotlin.Pair<>(service, panel.item.getCid()));
            }
        };
    }

    /**
     * Runs once after a rotation has been laid out. An open settings popup is closed and reopened
     * 250 ms later through ReloadRunnable; isRestoring brackets updatePageLayout so media on the
     * current page survives; then the tooltip shows for 1 s, a drawer check is posted if the
     * drawer is shown, and the panel scroll is realigned.
     */
    public static void restoreLayout(NewspaperView newspaperView) {
        ListPopupWindow popup = newspaperView.actionDialog;
        if (popup != null && popup.isShowing()) {
            newspaperView.actionDialog.dismiss();
            newspaperView.actionDialog = null;
            DeviceUtils.getHandler().postDelayed(new ReloadRunnable(newspaperView), 250L);
        }
        newspaperView.isRestoring = true;
        newspaperView.updatePageLayout();
        newspaperView.isRestoring = false;
        newspaperView.tooltip.show(1000L);
        if (newspaperView.drawerLayout.isShown()) {
            DeviceUtils.getHandler().postDelayed(new app.notification.DelegationCheckTask(newspaperView, 1), 250L);
        }
        newspaperView.updatePanelScroll();
    }

    /**
     * Returns 0 when the panel is disabled; onCreate uses this value to size the ViewStub before
     * it may inflate the panel.
     */
    public static int getNavigationPanelWidth() {
        return isNavigationPanelEnabled() ? AppComponent.get().context.getResources().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_panel_width) : 0;
    }

    public static boolean isNavigationPanelEnabled() {
        return AppComponent.get().getConfig().pageView.navigationPanelEnabled;
    }

    /**
     * Appends a settings section to list: a header item followed by the toggles that apply. With
     * the flow visible only the smart-flow toggle is offered; otherwise smart zoom and highlights
     * depend on config and full screen is always added. Example: page view, smart zoom off in
     * config, highlights on, sleep hidden gives header, full screen and highlights, three entries.
     * If no toggle applies, nothing is appended, not even the header.
     */
    public final void addSettingsItems(ListPopupWindow dialog, List<DocumentLoader> list) {

        List<DocumentLoader> actions = new ArrayList<>();

        if (flowFragment != null && flowFragment.isFlowVisible()) {
            DocumentLoader smartFlowAction = new DocumentLoader(R.drawable.am_smartflow, getString(R.string.btn_text_smart), null, false,
                    new ArticleSelectListener(this, dialog));
            smartFlowAction.subtitle = settings.isSmartFlowEnabled() ? getString(R.string.on) : getString(R.string.off);
            actions.add(smartFlowAction);
        } else {
            if (AppComponent.get().getConfig().reading.smartZoomEnabled) {
                DocumentLoader smartZoomAction = new DocumentLoader(R.drawable.am_smartzoom, getString(R.string.smart_zoom), null, false,
                        new SmartZoomToggle(this, dialog));
                smartZoomAction.subtitle = settings.isSmartZoomEnabled() ? getString(R.string.on) : getString(R.string.off);
                actions.add(smartZoomAction);
            }

            DocumentLoader fullScreenAction = new DocumentLoader(R.drawable.am_fullscreen, getString(R.string.full_sreen_setting), null, false,
                    new SingleTapZoomToggle(this, dialog));
            fullScreenAction.subtitle = settings.singleTapZoom ? getString(R.string.on) : getString(R.string.off);
            actions.add(fullScreenAction);

            if (AppComponent.get().getConfig().reading.highlightsEnabled) {
                DocumentLoader highlightArticlesAction = new DocumentLoader(R.drawable.am_highlight, getString(R.string.show_highlights_full_screen), null, false,
                        new HighlightToggle(this, dialog));
                highlightArticlesAction.subtitle = settings.showHighlightFullScreen ? getString(R.string.on) : getString(R.string.off);
                actions.add(highlightArticlesAction);
            }
        }

        if (!AppComponent.get().getConfig().sleep.hidden) {
            DocumentLoader sleepAction = new DocumentLoader(R.drawable.am_sleep, getString(R.string.postpone_sleep), null, false,
                    new SleepPostponeAction(this, dialog));
            // The subtitle is the sleep option at the stored index, so that index must lie inside
            // the options array.
            sleepAction.subtitle = new StringBuilder("").append((Object) AppComponent.get().getPreferences().getSleepOptions()[AppComponent.get().getPreferences().getSleepIndex()]).toString();
            actions.add(sleepAction);
        }

        if (!actions.isEmpty()) {
            list.add(new DocumentLoader(1, 0, getString(R.string.main_settings), null, null));
            list.addAll(actions);
        }
    }

    /**
     * True only when no highlight tooltip is showing, single-tap zoom is on, the flow is hidden
     * and the page slider is collapsed.
     */
    public final boolean canShowActionMenu() {
        if ((tooltip != null && tooltip.popup.isShowing()) || !settings.singleTapZoom || (flowFragment != null && flowFragment.isFlowVisible()) || (pageSlider != null && pageSlider.state.expanded)) {
            return false;
        }

        return true;
    }

    /**
     * Flips the local flag first so the toolbar redraw shows the new state at once; the value then
     * goes through pageStream, which debounces for 500 ms, so three quick taps starting from false
     * push true, false, true and only the final true is dispatched.
     */
    public final void toggleFavourite() {
        if (currentFavourite != null) {
            boolean newState = currentFavourite.favorite = !currentFavourite.favorite;
            pageSubject.onNext(newState);
            updateToolbarState();
        }
    }

    /**
     * Portrait always uses single page and hides the double-page toggle. In landscape a forced
     * single page for the cid wins; otherwise preferDoublePage, a forced double page or a tablet
     * gives double page, and a phone with neither falls back to single page. layoutReady, set
     * last, lets updateToolbarState auto-expand the panel on page 1.
     */
    public final void updatePageLayout() {
        if (isFinishing()) {
            return;
        }

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchToSinglePage();
            pageToolbar.setDoublePageVisibility(false);
        } else {
            pageToolbar.setDoublePageVisibility(true);

            if (issue != null && settings.isSinglePageForced(issue.getCid())) {
                switchToSinglePage();
            } else {
                if (preferDoublePage || ((issue != null && settings.isDoublePageForced(issue.getCid())) || DeviceUtils.isTablet())) {
                    switchToDoublePage();
                } else {
                    switchToSinglePage();
                }
            }
        }

        layoutReady = true;
    }

    /**
     * Closes the popup if one is given and, on phones only, also closes the navigation drawer.
     */
    public final void dismissDialog(ListPopupWindow popup) {
        if (popup != null) {
            popup.dismiss();
        }

        if (!DeviceUtils.isTablet()) {
            hideNavigation();
        }
    }

    /**
     * Loads the issue layout with the given flag and hands the result, on the main thread, to
     * IssueLoadConsumer along with that same flag; the subscription lives in sessionDisposables
     * until onDestroy.
     */
    public final void loadIssuePages(boolean ready) {
        sessionDisposables.add(
                issue.loadLayout(ready)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new IssueLoadConsumer(this, ready),
                                new IssueLoadErrorConsumer(this, 0)
                        )
        );
    }

    /**
     * Result code 1 tells the caller the issue could not be shown; used when onCreate resolves no
     * issue and when onResume finds none.
     */
    public final void showMissingFilesError() {
        Toast.makeText(this, getString(R.string.error_missing_or_corrupted_files), Toast.LENGTH_SHORT).show();
        setResult(1);
        finish();
    }

    /**
     * The zoom state is read before setCurrentPage with true and reapplied after it, so the jump
     * to issue.readPosition keeps the zoom; an unzoomed view just loads the page.
     */
    public final void restoreRenderState() {
        BaseRenderView.RenderViewState lastRenderViewState;

        if (renderView.isZoomed()) {
            lastRenderViewState = renderView.getRenderViewState();
        } else {
            lastRenderViewState = null;
        }

        renderView.setCurrentPage(issue.layout.getPage(issue.readPosition), true);

        if (lastRenderViewState != null) {
            renderView.restoreState(lastRenderViewState);
        }

        tooltip.show(4000L);
    }

    public final View getPageView() {
        return getCurrentRenderView();
    }

    /**
     * With the switcher present, its visible child is a NewspaperRenderView wrapper whose
     * getCurrent gives the actual render view; without a switcher the renderView field is
     * returned. Null is possible when the switcher has no current child.
     */
    public final BaseRenderView getCurrentRenderView() {
        BaseRenderView baseRenderView;
        ViewAnimator animator = viewSwitcher;
        if (animator != null) {
            NewspaperRenderView newspaperRenderView = (NewspaperRenderView) animator.getCurrentView();
            if (newspaperRenderView != null) {
                baseRenderView = newspaperRenderView.getCurrent();
            } else {
                baseRenderView = null;
            }
        } else {
            baseRenderView = renderView;
        }

        return baseRenderView;
    }

    /**
     * readPosition is one-based and the page list zero-based, so readPosition 1 reads index 0.
     * Returns null when there is no issue, layout or page list.
     */
    public final IssuePage getCurrentArticlePage() {
        if (issue == null) {
            return null;
        }

        IssueLayout layout = issue.layout;
        if (layout != null && layout.getPages(false) != null) {
            return layout.getPages(false).get(issue.readPosition - 1);
        }

        return null;
    }

    /**
     * Does nothing unless single-tap zoom is on; then it hides the toolbars and moves focus into
     * the render view.
     */
    public final void focusRenderView() {
        if (settings.singleTapZoom) {
            setToolbarVisible(false);
            if (renderView != null) {
                renderView.requestFocus(130);
            }
        }
    }

    /**
     * Each call starts a fresh ReadingMapData for the issue, fills it with the regions the render
     * view reports and commits it. A failure while collecting is logged and the commit still runs
     * with whatever was added. readingMapTracker is created in onStart, so this must not run
     * before it.
     */
    public final void saveReadingMap() {
        readingMapTracker.setData(new ReadingMapData(issue.getIssueId()));
        if (renderView != null) {
            try {
                ReadingMapData data = (ReadingMapData) readingMapTracker.data;
                ReadingMap.ReadingMapRegion[] entries = renderView.getRenderViewReadingMapData();
                Collections.addAll(data.entries, entries);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }

        readingMapTracker.commit();
    }

    /**
     * Makes the visible render view current and configures it. The PageStore is given to both
     * switcher children only on the first call; the renderView field is replaced on every call and
     * a fresh RenderViewListener is attached each time.
     */
    public final void setupRenderView() {
        if (!isRestoringRender) {
            ((NewspaperRenderView) viewSwitcher.getChildAt(0)).setPdfDocumentController(pdfController);
            ((NewspaperRenderView) viewSwitcher.getChildAt(1)).setPdfDocumentController(pdfController);
        }

        renderView = getCurrentRenderView();
        isRestoringRender = true;

        Configuration configuration = getResources().getConfiguration();

        // When the visible child is the double-page view and the orientation value is 1, the
        // switcher is flipped and the other child becomes renderView.
        if (viewSwitcher != null && renderView instanceof DoublePageNewspaperView && configuration.orientation == 1) {
            viewSwitcher.showNext();
            renderView = getCurrentRenderView();
        }

        renderView.setPdf(pdfController != null);
        renderView.reset();
        renderView.setBackgroundColor(issue.backgroundColor);
        renderView.setRightToLeftOrientation(rightToLeft);
        renderView.setController(pdfController);
        renderView.setReadingMapListener(new app.notification.RegistrationResponseCallable(this));
        renderView.setListener(new RenderViewListener());

        // Without single-tap zoom the system bars stay on screen, so the page is padded by their
        // heights.
        if (!settings.singleTapZoom) {
            renderView.setPaddingTop(SystemBars.statusBarHeight(), SystemBars.navigationBarHeight());
        }

        renderView.setVisibility(View.VISIBLE);
    }

    /**
     * Works out whether the toolbar is hidden and returns the opposite. With the flow visible or
     * media playing on this page it is hidden only on tablets; otherwise an open gallery fragment
     * also hides it only on tablets, and with no gallery it is hidden exactly when the page slider
     * is expanded. Example: phone, no flow, no media, slider expanded returns false.
     */
    public final boolean isToolbarVisible() {
        boolean toolbarHidden;
        if ((flowFragment == null || !flowFragment.isFlowVisible()) && !hasVisibleMedia()) {
            boolean galleryOpen = false;

            Iterator<Fragment> iterator = flowFragment.getChildFragments().iterator();

            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment instanceof ArticleGalleryFragment) {
                    galleryOpen = true;
                    break;
                }
            }

            if (!galleryOpen) {
                toolbarHidden = pageSlider.state.expanded;
            } else {
                toolbarHidden = DeviceUtils.isTablet();
            }
        } else {
            toolbarHidden = DeviceUtils.isTablet();
        }

        return !toolbarHidden;
    }

    /**
     * True only if some active media item sits on currentPage and is playing; items on other pages
     * never count.
     */
    public final boolean hasVisibleMedia() {
        if (activeMedia != null && activeMedia.size() > 0) {
            for (Article2 itemToRender : (HashSet<Article2>) activeMedia) {
                if (itemToRender.page == currentPage && itemToRender.isPlaying()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Nothing happens while the layout is null, and load errors are dropped by
     * IgnoreErrorConsumer.
     */
    public final void loadArticles() {
        IssueLayout layout = issue.layout;
        if (layout != null) {
            // The articles are read off the main thread; the toolbar then shows the article actions.
            sessionDisposables.add(io.reactivex.Single.fromCallable(layout::loadArticles).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(articles -> updateToolbarButtons(), IgnoreErrorConsumer.INSTANCE));
        }
    }

    /**
     * Starts the smart flow once per Activity unless force is set, and only when the flow fragment
     * exists. TitleUpdater is installed first so a flow reset restores the title. The PageStore is
     * stored in the flow state after startFlow and read back from it to build the adapter, so the
     * gateway works with this Activity's PageStore.
     */
    public final void startSmartFlow(boolean force) {
        if (!smartFlowStarted || force) {
            if (flowFragment != null) {
                flowFragment.getFlowState().navigationState = new TitleUpdater();
                ArticleSource2 mode = ArticleSource2.SmartFlow;
                flowFragment.startFlow(mode, new ModeArgument(issue));
                flowFragment.getFlowState().controller = pdfController;

                Service service = AppComponent.get().getServiceRepository().getService(issue.getServiceName());
                ArticlePreviewViewModel flowState = flowFragment.getFlowState();
                TextSearchProvider searchProvider = new TextSearchProvider(service, issue.layout);
                FeedActionListener internalListener = flowFragment.getFlowState().sectionController;
                PageStore controller = flowFragment.getFlowState().controller;
                PageSizeSelector flowSettings = flowFragment.getFlowState().layoutManager;
                flowState.gateway = new BaseFlowAdapter(searchProvider, internalListener, controller, flowSettings, mode, null);
                smartFlowStarted = true;
            }
        }
    }

    /**
     * If a displayed segment already shows the requested page, only the panel scroll is refreshed.
     * Otherwise the render view listener is detached during the jump so onPageChanged does not
     * fire, and its work on media, title, reading map and page content is done here by hand; the
     * finally block reattaches the listener even on the early return.
     */
    public final void goToPage(int page) {
        focusRenderView();

        boolean pageHasArticles = false;
        BaseRenderView currentRenderView = getCurrentRenderView();
        if (currentRenderView != null) {
            for (PageBubbleLayer box : currentRenderView.getDisplayBox().getSegments()) {
                if (box != null && box.page != null && box.page.pageNumber == page) {
                    pageHasArticles = true;
                    break;
                }
            }
        }

        if (!pageHasArticles) {
            BaseRenderView.Listener renderViewListener = renderView.getListener();
            renderView.setListener(null);
            try {
                // The page shown comes from issue.readPosition, which also becomes currentPage;
                // the page argument only decides whether a jump happens.
                int destinationPage = issue.readPosition;
                currentPage = destinationPage;

                IssueLayout layout = issue.layout;
                if (layout == null) {
                    return;
                }

                renderView.setCurrentPage(layout.getPage(destinationPage));

                if (flowFragment != null) {
                    BaseControllerFragment fragment = flowFragment.getTopBaseFragment();
                    if (fragment instanceof IssueContentsFragment) {
                        ((IssueContentsFragment) fragment).refresh();
                    }
                }

                updateMediaVisibility();

                pageToolbar.updateTitle(!isSinglePageMode());
                saveReadingMap();
                loadPageArticles();
            } finally {
                renderView.setListener(renderViewListener);
            }
        }

        updatePanelScroll();
    }

    /**
     * Calls updateDrawerLock first. With the web viewer enabled, the work passes to
     * updateWebViewer instead. Otherwise the panel follows the render view only while the toolbar
     * is visible and a render view exists.
     */
    public final void updatePanelScroll() {
        updateDrawerLock();

        if (AppComponent.get().getConfig().webViewer.enabled) {
            updateWebViewer();
            return;
        }

        if (navigationPanel != null) {
            if (!isToolbarVisible()) {
                return;
            }

            BaseRenderView renderViewInternal = getCurrentRenderView();
            if (renderViewInternal == null) {
                return;
            }

            // After the negation, auto-scroll is off only on page 1 of an unzoomed double-page
            // view and on in every other case.
            boolean canScroll = !renderViewInternal.isZoomed() && !renderViewInternal.isSinglePage() && currentPage == 1;
            canScroll = !canScroll;
            navigationPanel.setAutoScrollEnabled(canScroll);
            float scroll = renderViewInternal.getX();
            // On pages 1 and 2 of an unzoomed double-page view the panel is scrolled absolutely,
            // as a fraction of its maximum width; right-to-left measures from the right edge and
            // divides by the drawer panel's maximum width.
            if ((currentPage == 1 || currentPage == 2) && !renderViewInternal.isSinglePage() && !renderViewInternal.isZoomed()) {
                DoublePageNewspaperView doublePageView = (DoublePageNewspaperView) renderViewInternal;
                if (currentPage == 2) {
                    if (rightToLeft) {
                        float next = doublePageView.getSiblingNextX();
                        scroll = doublePageView.getSiblingNextWidth() + next;
                    } else {
                        scroll = doublePageView.getSiblingPrevX();
                    }
                } else if (currentPage == 1 && rightToLeft) {
                    scroll = doublePageView.getDisplayBoxXRight();
                }

                if (rightToLeft) {
                    navigationPanel.scrollTo((renderViewInternal.getWidth() - scroll) / drawerNavigationPanel.getMaxWidth());
                } else {
                    // Example: left-to-right on page 2 with a previous-sibling x of 300 and a
                    // pageMargin of 20 scrolls the panel to 280 divided by its maximum width.
                    scroll -= (float) BaseRenderView.pageMargin;
                    navigationPanel.scrollTo(scroll / navigationPanel.getMaxWidth());
                }

                lastScrollX = scroll;
                return;
            }

            // The first relative call seeds the last position pageMargin beyond the current x, so
            // the first step is minus pageMargin times the direction.
            if (lastScrollX == null) {
                lastScrollX = BaseRenderView.pageMargin + scroll;
            }

            // Relative scrolling: the x change is flipped for right-to-left and, while auto-scroll
            // is on, forced negative. Example: left-to-right, last 100, now 120 gives 20, which
            // becomes -20 with auto-scroll on.
            float direction = rightToLeft ? -1.0F : 1.0F;
            float delta = (scroll - lastScrollX) * direction;
            if (canScroll) {
                delta = -Math.abs(delta);
            }

            navigationPanel.scrollBy(delta);
            lastScrollX = scroll;
        }
    }

    /**
     * The bundle names the issue and, when possible, the first article near the reading position:
     * the read page's first article when past page 1 and it has articles, otherwise in double-page
     * mode the facing next page's first article if not on the last page. Example: readPosition 1
     * in double mode uses page 2's first article. The details open at the top of the flow with
     * mode 3.
     */
    public final void openIssueDetails() {
        Bundle args = libraryGroup.createIssueBundle(
                issue.getTitle(),
                issue.getCid(),
                issue.getIssueDateString(),
                issue.getServiceName(),
                true
        );

        if (issue.layout != null) {
            List<Article> articles = issue.layout.getPage(issue.readPosition).areas;
            if (articles != null && articles.size() > 0 && issue.readPosition > 1) {
                args.putString("issue_article_id", articles.get(0).getId());
            } else if (issue.readPosition < issue.getPageCount() && !isSinglePageMode()) {
                articles = issue.layout.getPage(issue.readPosition + 1).areas;
                if (articles != null && articles.size() > 0) {
                    args.putString("issue_article_id", articles.get(0).getId());
                }
            }
        }

        navigator.trackIssueDetails(this, Publication.fromIssue(issue));
        libraryGroup.openFragmentAtTop(flowFragment, args, 3);
    }

    /**
     * Passes the row id of a clone of the issue to a TextFlowFragment and pushes it onto the flow;
     * flowFragment must be set.
     */
    public final void openIssueFragment() {
        FlowRouterFragment fragment = flowFragment;
        IssueItem item = (IssueItem) issue.clone();
        long itemId = item.rowId;
        TextFlowFragment issueFragment = new TextFlowFragment();
        Bundle args = new Bundle();
        args.putLong("my_library_item_id", itemId);
        issueFragment.setArguments(args);
        fragment.openFragment(issueFragment);
    }

    /**
     * Every touch cancels a pending toolbar hide. A touch within 64 dp of the top turns
     * focusEnabled off so focusRunnable will not hide the toolbar. The panel is marked as touched
     * and, for action codes 1 and 3, released so it can resume auto-scroll. The event always
     * continues to super.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        DeviceUtils.getHandler().removeCallbacks(hideToolbarRunnable);
        if (event.getY() <= DeviceUtils.density * 64.0F) {
            focusEnabled = false;
        }

        NewspaperViewNavigationPanel panel = navigationPanel;
        if (panel != null) {
            panel.autoScrollPaused = false;
            panel.touching = true;
            int action = event.getAction();
            if (action == 1 || action == 3) {
                panel.touching = false;
                panel.onTouchReleased();
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Normally every active item is detached and the set cleared. While restoreLayout runs, items
     * on the current page are resumed instead and the set is kept, so items of other pages are
     * detached but stay listed.
     */
    public final void updateMediaVisibility() {
        if (activeMedia != null && activeMedia.size() > 0) {
            for (Article2 itemToRender : (HashSet<Article2>) activeMedia) {
                if (isRestoring && itemToRender.page == currentPage) {
                    itemToRender.resume();
                    continue;
                }
                itemToRender.detach(contentContainer);
            }

            if (!isRestoring) {
                activeMedia.clear();
            }
        }
    }

    /**
     * Pending hide and focus runnables are cancelled first so the toolbar stays while the menu is
     * open. Without an anchor, the drawer panel's More view is used. The menu is placed at the
     * anchor's screen x and at its top minus half its height: top 400 and height 48 give y 376.
     * Any failure is logged and reported rather than thrown.
     */
    public final void showActionDialog(final View anchor, boolean hasArticles, boolean hasAudio, boolean hasMultipleAudio) {
        try {
            DeviceUtils.getHandler().removeCallbacks(hideToolbarRunnable);
            DeviceUtils.getHandler().removeCallbacks(focusRunnable);

            View anchorViewOverride;
            if (anchor != null) {
                anchorViewOverride = anchor;
            } else {
                anchorViewOverride = drawerNavigationPanel.getMoreView();
            }

            int[] anchorCoordinates = new int[2];
            anchorViewOverride.getLocationOnScreen(anchorCoordinates);

            actionController.setCallbacks(new ArticleActionCallbacks() {
                @Override
                public final void onShowIssueDetails() {
                    openIssueDetails();
                }

                // Builds a new popup on each call, closing one left open. With the flow visible a
                // font-size item comes first, then addSettingsItems appends the settings section.
                @Override
                public final void onShowSettings() {
                    try {
                        View actualAnchor = anchor;
                        if (actualAnchor == null) {
                            actualAnchor = drawerNavigationPanel.getMoreView();
                        }

                        if (actionDialog != null) {
                            actionDialog.dismiss();
                        }

                        actionDialog = PopupListWindow.create(NewspaperView.this);
                        ArrayList<DocumentLoader> actions = new ArrayList<>();

                        if (flowFragment != null && flowFragment.isFlowVisible()) {
                            actions.add(new DocumentLoader(0, R.drawable.am_font, getString(R.string.btn_font_size), null, new FontSizeClickListener(NewspaperView.this)));
                        }

                        addSettingsItems(actionDialog, actions);
                        actionDialog.setAdapter(new MenuAdapter(NewspaperView.this, actions));
                        ListPopupWindow dialog = actionDialog;
                        dialog.setAnchorView(actualAnchor);
                        dialog.show();
                    } catch (Throwable e) {
                        timber.log.Timber.e(e);
                        errorReporter.report(new Throwable("NewspaperView.showActionDialog failed. " + e.getMessage()));
                    }

                }
            });
            actionController.setAnchorView(null);
            actionController.getConfig().articleMode = false;
            actionController.showIssueActions(anchorCoordinates[0], anchorCoordinates[1] - anchorViewOverride.getHeight() / 2,
                    currentPage, hasArticles, hasAudio, hasMultipleAudio);
        } catch (Throwable e) {
            timber.log.Timber.e(e);
            errorReporter.report(new Throwable("NewspaperView.showActionDialog failed. " + e.getMessage()));
        }

    }

    /**
     * wasRenderReady records whether the page was zoomed when the article opened. With no article
     * and a flow, tablets search for a page with articles while phones open the issue contents and
     * refresh them; a given article opens in the flow's text view. Analytics gets either the
     * article or the issue. Failures are reported twice: as thrown, and with the first stack
     * frame, issue and headline.
     */
    public final void openArticle(Article article) {
        if (issue != null && issue.layout != null) {
            wasRenderReady = renderView.isZoomed();
            StackTraceElement errorAt = null;

            try {
                if (flowFragment != null && article == null) {
                    if (DeviceUtils.isTablet()) {
                        int pageCount = issue.layout.getPages(false).size();
                        // When the current page has articles, hasArticlesOnPage has already opened
                        // the issue view and no search follows.
                        if (!hasArticlesOnPage(currentPage)) {
                            if (pageCount <= 0) {
                                return;
                            }

                            // The loop widens outward one page per step on both sides until one
                            // side finds articles or both run out. Example: page 5 of 10 checks 4
                            // and 6, then 3 and 7, and so on; prevPage stops at 1 and nextPage
                            // stays below pageCount.
                            int nextPage = currentPage + 1;
                            // hasArticlesOnPage opens the issue view once a page with articles is found
                            for (int prevPage = currentPage - 1;
                                 (prevPage > 0 || nextPage < pageCount)
                                         && (prevPage <= 0 || !hasArticlesOnPage(prevPage))
                                         && (nextPage >= pageCount || !hasArticlesOnPage(nextPage));
                                 prevPage--, nextPage++) {
                            }
                        }
                    } else {
                        openIssueFragment();
                        BaseControllerFragment fragment = flowFragment.getTopBaseFragment();
                        if (fragment instanceof IssueContentsFragment) {
                            ((IssueContentsFragment) fragment).refresh();
                        }
                    }
                } else {
                    flowFragment.openArticle(article, null, ArticleSource2.TextView);
                }

                focusEnabled = false;
                if (article != null) {
                    navigator.trackArticleOpened(this, article);
                } else {
                    navigator.trackIssueOpened(this, issue);
                }
            } catch (Throwable error) {
                timber.log.Timber.e(error);
                errorReporter.report(error);
                if (error.getStackTrace().length > 0) {
                    errorAt = error.getStackTrace()[0];
                }

                String errorDescription = "null";
                if (errorAt != null) {
                    errorDescription = errorAt.getFileName() + ":" + errorAt.getLineNumber();
                }

                String description = "null";
                if (article != null && article.getTitleOrHeadline() != null) {
                    description = article.getTitleOrHeadline();
                }

                errorReporter.report(
                        new RuntimeException(
                                error.toString()
                                        + " at "
                                        + errorDescription
                                        + " newspaper "
                                        + issue
                                        + " Article=" + description
                        )
                );
            }

        }
    }

    /**
     * Pauses the reading map while the action menu is up. The callbacks capture issue.readPosition
     * as the page, and the article actions open with no anchor.
     */
    public final void openArticleInView(Article article) {
        if (isFinishing()) {
            return;
        }

        readingMapTracker.pause();
        if (actionController != null) {
            int issuePage = issue.readPosition;

            if (!isFinishing()) {
                if (actionController != null) {
                    actionController.setCallbacks(new NewspaperActions(this, article, issuePage));
                }
            }

            actionController.showArticleActions(article, null);
        }
    }

    /**
     * Dispatches on the media type: video, YouTube and audio are attached over the page, an image
     * gallery opens as a fragment, and a web item opens its rich-media URL extended with the cid
     * and issue date. Other types are ignored.
     */
    public final void showMediaItem(Article2 item) {
        switch (item.mediaType) {
            case video:
            case youtube:
            case audio: {
                View anchor = navigationPanel;
                if (anchor != null) {
                    // Schedules an action on the panel 500 ms later; galleries use the same delay.
                    anchor.postDelayed(
                            new app.callbacks.ActionRunnable(this, 2),
                            500L
                    );
                }

                focusRenderView();
                if (activeMedia == null) {
                    activeMedia = new HashSet<>();
                }

                VideoItem videoItem = (VideoItem) item;
                // Tags the item with the page it plays on, which hasVisibleMedia and
                // updateMediaVisibility compare with currentPage, and with a media reference built
                // from issue date, slug and page.
                videoItem.page = currentPage;

                videoItem.mediaRef = new RichMediaVideoData(
                        issue.getIssueInfo().getDateString(),
                        issue.getIssueInfo().getSlug(),
                        String.valueOf(currentPage)
                );

                ViewGroup container = contentContainer;
                // An item is attached once; later calls only add it to activeMedia again, and
                // being a set, that adds no duplicate. The player view is created lazily and kept
                // on the item.
                if (!videoItem.attached) {
                    // Player types 1 and 2 play in an embedded web view, which always opens full screen.
                    // Other types use the native VideoView sized from the item.
                    if (videoItem.getProviderKind() != 1 && videoItem.getProviderKind() != 2) {
                        if (videoItem.videoView == null) {
                            VideoView videoView = new VideoView(
                                    this,
                                    videoItem.tooSmall,
                                    videoItem.mediaType == Article2.MediaType.audio,
                                    videoItem.cancelListener,
                                    videoItem.mediaRef
                            );
                            videoItem.videoView = videoView;
                            videoView.setLayoutParams(new ViewGroup.MarginLayoutParams(videoItem.size.width, videoItem.size.height));
                        }
                    } else if (videoItem.videoView == null) {
                        videoItem.tooSmall = true;
                        videoItem.videoView = new VideoWebView(this,
                                container,
                                videoItem.bounds,
                                videoItem.tooSmall,
                                videoItem.cancelListener,
                                videoItem.mediaRef);
                    }

                    videoItem.videoView.updateLayout(videoItem.bounds);
                    // Inserted at index 1 of the content container, just above its first child.
                    container.addView(videoItem.videoView, 1);
                    videoItem.attached = true;
                }

                activeMedia.add(item);
                break;
            }
            case imageGallery: {
                // The links are copied into a new list for the bundle; a null or empty list opens
                // nothing.
                ArrayList<String> resourceIds = item.galleryLinks != null ? new ArrayList<>(item.galleryLinks) : null;
                if (resourceIds != null && !resourceIds.isEmpty()) {

                    View navigationView = navigationPanel;
                    if (navigationView != null) {
                        navigationView.postDelayed(new app.callbacks.ActionRunnable(this, 2), 500L);
                    }

                    String issueDate = issue.getIssueInfo().getDateString();
                    String issueSlug = issue.getIssueInfo().getSlug();
                    String issuePage = String.valueOf(currentPage);

                    ArticleGalleryFragment galleryFragment = new ArticleGalleryFragment();
                    Bundle args = Closeables.bundleOf(
                            new kotlin.Pair<>(issueDate, "NEWSPAPER_DATE"),
                            new kotlin.Pair<>(issueSlug, "NEWSPAPER_SLUG"),
                            new kotlin.Pair<>(issuePage, "NEWSPAPER_PAGE")
                    );

                    args.putStringArrayList("resource_ids", resourceIds);
                    galleryFragment.setArguments(args);

                    flowFragment.showFragment(galleryFragment, null, GalleryTransition.INSTANCE);
                }
                break;
            }
            case webView:
                libraryGroup.openUrl(this, AppComponent.get().richMediaLinks.extendRichMediaLink(item.url, issue.getCid(), issue.getIssueDate()));
                break;
            default:
                break;
        }
    }

    /**
     * Tablets collapse the side navigation panel if it exists; phones close the drawer.
     */
    public final void hideNavigation() {
        if (DeviceUtils.isTablet()) {
            if (navigationPanel != null) {
                navigationPanel.collapse();
            }
        } else {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Acts only in single-tap zoom mode, where the decor view gets one system-UI flag set for
     * visible and another for hidden; otherwise the system bars are left as they are.
     */
    public final void setSystemToolbarVisible(boolean visible) {
        System.out.println(">>> showSystemToolbar:  " + visible);
        if (settings.singleTapZoom) {
            if (visible) {
                getWindow().getDecorView().setSystemUiVisibility(1536);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(5638);
            }
        }
    }

    /**
     * Does nothing without a switcher. A zoom state is saved, and if the single view is showing it
     * is released and the switcher flipped before setupRenderView. currentPage above 1 is rounded
     * down to even: 5 becomes 4, 4 stays 4, 1 stays 1. Math.max turns a page of 0 into 1. The
     * saved zoom is reapplied only when a layout exists.
     */
    public final void switchToDoublePage() {
        if (isFinishing() || viewSwitcher == null) {
            return;
        }

        pageToolbar.setDoublePage(true);

        BaseRenderView.RenderViewState lastRenderViewState = null;
        BaseRenderView currentRenderView = getCurrentRenderView();
        if (currentRenderView != null) {
            if (currentRenderView.isZoomed()) {
                lastRenderViewState = currentRenderView.getRenderViewState();
            }

            if (currentRenderView.isSinglePage()) {
                if (renderView != null) {
                    renderView.release();
                }

                viewSwitcher.showNext();
            }
        }

        setupRenderView();
        int page = currentPage;
        if (page > 1) {
            page = page / 2 * 2;
        }
        currentPage = page;

        IssueLayout layout = issue.layout;
        if (layout != null) {
            renderView.setCurrentPage(layout.getPage(Math.max(page, 1)));
            if (lastRenderViewState != null) {
                renderView.restoreState(lastRenderViewState);
            }
        }
    }

    /**
     * Mirrors switchToDoublePage but keeps the page of the saved zoom state: when there is no
     * state or it has no page, one is built for currentPage, and currentPage then follows the
     * state's page. Example: a zoomed state whose page is 5 sets currentPage to 5 even if it was
     * 4. Without a switcher, renderView's own zoom state is used.
     */
    public final void switchToSinglePage() {
        if (isFinishing()) {
            return;
        }

        pageToolbar.setDoublePage(false);
        BaseRenderView.RenderViewState lastRenderViewState = null;

        if (viewSwitcher != null) {
            BaseRenderView currentRenderView = getCurrentRenderView();
            if (currentRenderView != null && currentRenderView.isZoomed()) {
                lastRenderViewState = currentRenderView.getRenderViewState();
            }

            if (!(currentRenderView instanceof SinglePageNewspaperView)) {
                if (renderView != null) {
                    renderView.release();
                }

                viewSwitcher.showNext();
            }
        } else if (renderView != null && renderView.isZoomed()) {
            lastRenderViewState = renderView.getRenderViewState();
        }

        setupRenderView();
        IssueLayout layout = issue.layout;
        if (layout != null) {
            if (lastRenderViewState == null || lastRenderViewState.page == null) {
                lastRenderViewState = new BaseRenderView.RenderViewState();
                lastRenderViewState.page = layout.getPage(Math.max(currentPage, 1));
            }

            IssuePage page = lastRenderViewState.page;
            if (page != null) {
                currentPage = page.pageNumber;
            }

            renderView.setCurrentPage(page);
            renderView.restoreState(lastRenderViewState);
        }

    }

    /**
     * System bars follow visible only when a flow exists and is hidden; otherwise they are forced
     * visible. On tablets a visible toolbar hides itself after 3 s. The bottom bar stays hidden
     * while the page slider is expanded, whatever was asked.
     */
    public final void setToolbarVisible(boolean visible) {
        if (flowFragment != null && !flowFragment.isFlowVisible()) {
            setSystemToolbarVisible(visible);
        } else {
            setSystemToolbarVisible(true);
        }

        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!settings.showHighlightFullScreen && renderView != null) {
            renderView.postInvalidate();
        }

        DeviceUtils.getHandler().removeCallbacks(hideToolbarRunnable);
        if (DeviceUtils.isTablet() && visible) {
            DeviceUtils.getHandler().postDelayed(hideToolbarRunnable, 3000L);
        }

        if (pageSlider != null && pageSlider.state.expanded) {
            visible = false;
        }

        if (pageToolbar != null) {
            pageToolbar.setBottomVisibility(visible);
        }

        if (compactPageSlider != null) {
            compactPageSlider.onShown();
        }

    }

    /**
     * Returns true when the page exists and has article areas and, as a side effect, then opens
     * the issue contents; the search in openArticle relies on that.
     */
    public final boolean hasArticlesOnPage(int page) {
        if (issue.layout.getPage(page) != null && issue.layout.getPage(page).areas != null && issue.layout.getPage(page).areas.size() > 0) {
            openIssueFragment();
            return true;
        }

        return false;
    }

    /**
     * Forwards the result to the top fragment, the flow and the action view first, then acts on
     * request codes 1, 3 and 511; the base class sees the result last.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getTopFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (flowFragment != null) {
            flowFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (actionController != null) {
            actionController.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode != 1) {
            if (requestCode != 3) {
                // Request 511 finishes the Activity only for result -1.
                if (requestCode == 511 && -1 == resultCode) {
                    finish();
                }
            } else if (resultCode == 3) {
                if (issue.layout != null) {
                    Article article = issue.layout.findArticle(data.getStringExtra("article_id"));
                    if (article != null) {
                        if (flowFragment != null && flowFragment.isFlowVisible()) {
                            openArticle(article);
                        } else {
                            renderView.setCurrentPage(article.page);
                            renderView.scrollToArticle(article);
                        }
                    }
                }
            }
        } else if (resultCode != 0) {
            // Request 1 with result 1 passes that result on to the caller and finishes.
            if (resultCode == 1) {
                setResult(resultCode);
                finish();
                return;
            }
        } else {
            // Request 1 with result 0: page_number, defaulting to currentPage, is rounded down to
            // even in double mode, e.g. 7 becomes 6, and stored through issue.setCurrentPage. If
            // no page can be read back afterwards, the Activity finishes.
            if (data != null) {
                int pageNumberAfterResult = data.getIntExtra("page_number", currentPage);
                if (pageNumberAfterResult > 1 && !isSinglePageMode()) {
                    pageNumberAfterResult -= pageNumberAfterResult % 2;
                }

                if (pageNumberAfterResult != currentPage) {
                    currentPage = pageNumberAfterResult;
                    issue.setCurrentPage(pageNumberAfterResult);
                }
            }

            IssuePage currentPage = getCurrentArticlePage();
            if (currentPage == null) {
                finish();
                return;
            }

            renderView.setCurrentPage(currentPage);
            // A smart-flow setting changed since construction needs a rebuilt Activity; the
            // article id goes into the static field so the new instance's onCreate picks it up for
            // restoreFlow.
            if (smartFlowAtStartFlag != settings.isSmartFlowEnabled()) {
                if (data != null) {
                    restoredArticleId = data.getStringExtra("com.evsanor.pressreader.android.ArticleId");
                }

                this.recreate();
            } else if (data != null && data.hasExtra("com.evsanor.pressreader.android.ArticleId")) {
                // Otherwise the returned article opens after a short delay, highlighted.
                openArticleDelayed(
                        issue.layout.findArticle(data.getStringExtra("com.evsanor.pressreader.android.ArticleId")), true);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is handled in priority order: the flow's own back stack when deeper than one, then an
     * open drawer, an expanded slider, a visible flow, open media, and finally the default. An
     * IllegalStateException from the default is logged instead of thrown. The finally block
     * realigns toolbar and panel unless the Activity is finishing.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (flowFragment.getBackStackCount() <= 1 || !flowFragment.handleBack()) {
                View drawerView = drawerContent;
                boolean drawerOpen = false;
                if (drawerView != null) {
                    drawerOpen = drawerLayout.isDrawerOpen(drawerView);
                }

                if (drawerOpen) {
                    drawerLayout.closeDrawers();
                } else if (pageSlider != null && pageSlider.state.expanded) {
                    if (settings.singleTapZoom) {
                        focusRenderView();
                    }

                    pageSlider.setExpanded(false);
                } else if (flowFragment != null && flowFragment.isFlowVisible()) {
                    flowFragment.clearFragments();
                } else if (activeMedia != null && activeMedia.size() > 0) {
                    // Each media item gets a chance to close and closed ones leave the set; only
                    // when none closed does back fall through to the default.
                    boolean needsSuperCall = true;

                    Iterator iterator = activeMedia.iterator();
                    while (iterator.hasNext()) {
                        if (((Article2) iterator.next()).close(contentContainer)) {
                            iterator.remove();
                            needsSuperCall = false;
                        }
                    }

                    if (needsSuperCall) {
                        try {
                            super.onBackPressed();
                        } catch (IllegalStateException e) {
                            timber.log.Timber.e(e);
                        }
                    }

                } else {
                    try {
                        super.onBackPressed();
                    } catch (IllegalStateException e) {
                        timber.log.Timber.e(e);
                    }
                }
            }
        } finally {
            if (!isFinishing()) {
                updateToolbarState();
                updatePanelScroll();
            }

        }
    }

    /**
     * Child controller fragments get the new configuration first. An ArticleFragment on top is
     * rebuilt by popping the flow to its root and reopening the same article with its translation
     * language.
     */
    @Override
    public final void onConfigurationChanged(Configuration overrideConfiguration) {
        super.onConfigurationChanged(overrideConfiguration);

        for (Fragment fragment : flowFragment.getChildFragments()) {
            if (fragment instanceof BaseControllerFragment) {
                fragment.onConfigurationChanged(overrideConfiguration);
            }
        }

        Fragment top = getTopFragment();
        if (top instanceof ArticleFragment) {
            if (flowFragment != null) {
                flowFragment.popToRoot();
                ArticleFragment articleFragment = (ArticleFragment) top;
                flowFragment.openArticle(articleFragment.getViewModel().getArticle(), articleFragment.translationLanguage(), null);
            }
        }

        // restoreLayout needs the new size, so it runs once on the first layout after rotation and then
        // the listener is removed.
        renderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                View baseRenderView = renderView;
                if (baseRenderView != null) {
                    baseRenderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    restoreLayout(NewspaperView.this);
                }
            }
        });
    }

    /**
     * Dependencies from the app graph are read first, then the parked article id moves into
     * previousArticleId and the static field is cleared.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentImpl graph = app.di6.AppGraph.holder.getComponent();
        appSettings = graph.appConfigurationProvider.get();
        dataStore = DataStoreFactory.provide(graph.dataModule);
        previousArticleId = restoredArticleId;
        restoredArticleId = null;

        IssueItem itemOpenDescriptor = null;
        Bundle intentExtras = getIntent().getExtras();

        // Issue lookup order: the saved id only when the intent has no extras at all, then an
        // issue_id extra, then an issue_folder extra that builds a DownloadedIssue with its mid
        // and password. If none resolves, the Activity closes with an error.
        if (intentExtras == null && savedInstanceState != null &&
                savedInstanceState.getString("current_issue_id") != null) {
            itemOpenDescriptor = issueLoader.findItem(
                    savedInstanceState.getString("current_issue_id"));
        } else if (intentExtras != null && intentExtras.containsKey("issue_id")) {
            itemOpenDescriptor = issueLoader.findItem(intentExtras.getString("issue_id"));
        } else if (intentExtras != null && intentExtras.containsKey("issue_folder")) {
            itemOpenDescriptor = new DownloadedIssue(intentExtras.getString("issue_folder"),
                    intentExtras.getLong("issue_mid"));
            itemOpenDescriptor.password = intentExtras.getString("issue_password");
        }

        if (itemOpenDescriptor == null) {
            showMissingFilesError();
            return;
        } else {
            issue = itemOpenDescriptor;
            // The catalog item's openCount goes up here and down in onDestroy, which drops the
            // layout when it reaches 0.
            IssueItem itemRef = issueLoader.findItem(itemOpenDescriptor.getIssueId());
            if (itemRef != null) {
                ++itemRef.openCount;
            }

            // Screen capture is blocked when the screen_lock preference, default true, is on and
            // the issue asks for it: its own screenLock value when set, nonzero meaning lock,
            // otherwise membership of its cid in the configured secure list. onDestroy clears the
            // flag.
            if (AppComponent.get().getPreferences().preferences.getBoolean("screen_lock", true)) {
                IssueItem lockedIssue = issue;
                Integer screenLock = lockedIssue.screenLock;
                if (screenLock == null ?
                        AppComponent.get().getConfig().features.secureCids.contains(lockedIssue.getCid()) : screenLock.intValue() != 0) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

            timber.log.Timber.tag("NewspaperView");
            timber.log.Timber.d(new StringBuilder("Issue=").append(issue.getIssueId()).append(" Title=").append(issue.getTitle()).toString());
            applyTheme();
            getWindow().setStatusBarColor(getResources().getColor(R.color.newspaper_view_toolbar_color));
            setContentView(R.layout.newspaper_view);

            // The flow fragment comes from a container in the layout, so setContentView must come
            // first; its resume callback realigns the panel whenever a gallery fragment resumes.
            flowFragment = (FlowRouterFragment) ((FragmentContainerView) findViewById(R.id.dialog_fragment_container)).getFragment();
            flowFragment.registerFragmentCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public final void onFragmentResumed(FragmentManager fm, Fragment f) {
                    if (f instanceof ArticleGalleryFragment) {
                        updatePanelScroll();
                    }

                }
            });

            if (intentExtras != null && intentExtras.containsKey("key_codes_file_path")) {
                KeyCodes.load(new File(intentExtras.getString("key_codes_file_path")));
            }

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            // Runs the catalog callable on the io scheduler with no result handlers; only its
            // disposal is tracked.
            io.reactivex.Single catalog = io.reactivex.Single.fromCallable(new app.dispatch2.IssueHolderCallable(this));
            io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
            io.reactivex.disposables.Disposable catalogDisposable = catalog.subscribeOn(ioScheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
            sessionDisposables.add(catalogDisposable);
            EventBus.INSTANCE.post(new IssueEvent(issue, IssueEvent.Type.IS_OPENED));
            titleText = issue.getTitle();
            if (intentExtras != null && intentExtras.containsKey("my_library_text")) {
                titleText = intentExtras.getString("my_library_text");
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }

            currentPage = issue.readPosition;

            // The action view is built for this issue and its service and set to page-viewing mode
            // with listening off; an ActionsPreloader then runs on the io scheduler.
            ActionsViewBuilder builder = new ActionsViewBuilder(this);
            IssueItem builderItem = issue;
            builder.item = builderItem;
            if (builderItem != null) {
                builder.service = AppComponent.get().getServiceRepository().getService(builderItem.getServiceName());
            }

            this.actionController = builder.build();
            this.actionController.getConfig().pageViewing = true;
            this.actionController.getConfig().listening = false;

            io.reactivex.disposables.Disposable preloadDisposable = io.reactivex.Single.fromCallable(new ActionsPreloader(this)).subscribeOn(ioScheduler).subscribe();
            sessionDisposables.add(preloadDisposable);
            this.pageToolbar = (PageViewToolbar) findViewById(R.id.pageViewToolbar);
            this.windowContainer = (ViewGroup) findViewById(R.id.newspaperview_window);
            this.contentContainer = (ViewGroup) findViewById(R.id.newspaperview_window_content);
            this.renderSwitcher = this.viewSwitcher = (ViewSwitcher) findViewById(R.id.newspaper_view_switcher);
            this.downloadProgress = (ProgressBar) findViewById(R.id.progressBarDownload);
            this.progressBar = findViewById(com.facebook.login.R.id.progress_bar);
            this.pagesPanel = this.pageSlider = (PageSliderView) findViewById(R.id.pageSlider);
            this.compactPageSlider = (PageSliderCompact) findViewById(R.id.pageSliderCompact);
            this.favoriteButton = (ImageView) findViewById(R.id.favourite);
            WindowInsetsKt.applyWindowInsets(this.sliderContainer = findViewById(R.id.rlSliderContainer));
            ViewStub navigationStub = (ViewStub) findViewById(R.id.viewStubNavigationPanel);
            // The stub is sized before it might be inflated, and it is inflated only on tablets
            // with the panel enabled; otherwise navigationPanel stays null, which is why later
            // code checks it.
            navigationStub.getLayoutParams().width = getNavigationPanelWidth();
            if (DeviceUtils.isTablet() && isNavigationPanelEnabled()) {
                this.navigationPanel = (NewspaperViewNavigationPanel) navigationStub.inflate();
                ((CoordinatorLayout.LayoutParams) navigationPanel.getLayoutParams()).gravity = (DeviceUtils.isTablet() && issue.isRightToLeft()) ? Gravity.RIGHT : Gravity.NO_GRAVITY;
            }

            if (favoriteButton != null) {
                // Favourites show only when the feature is on and no service is pending; the same
                // rule enables the button once the publication arrives.
                favoriteButton.setVisibility(this.appSettings.features.favouritesEnabled && this.downloadManager.getPendingServices().isEmpty() ? View.VISIBLE : View.GONE);
            }
            this.drawerNavigationPanel = new NewspaperViewNavigationInDrawerPanel(contentContainer.getContext(), null);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerNavigationPanel.setItem(issue);
            if (navigationPanel != null) {
                navigationPanel.setItem(issue);
            }

            pageToolbar.setItem(issue);
            // On tablets with the panel enabled, the drawer panel is placed in a new drawer view
            // on the left, or on the right for right-to-left issues; tablets without the panel
            // show a navigation button instead.
            if (DeviceUtils.isTablet()) {
                if (isNavigationPanelEnabled()) {
                    DrawerPanelHolder panel = new DrawerPanelHolder(drawerNavigationPanel, issue.isRightToLeft());
                    drawerContent = new FrameLayout(drawerLayout.getContext());
                    drawerContent.setBackgroundResource(R.color.white);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -1);
                    params.gravity = 3;
                    drawerLayout.addView(drawerContent, params);
                    drawerLayout.setDrawerLockMode(0);

                    ((DrawerLayout.LayoutParams) drawerContent.getLayoutParams()).gravity = !panel.rightToLeft ? Gravity.LEFT : Gravity.RIGHT;
                    drawerContent.addView(panel.view);

                    DrawerLayout drawer = drawerLayout;
                    DrawerSlideListener listener = new DrawerSlideListener();
                    drawer.addDrawerListener(listener);
                } else {
                    pageToolbar.showNavigationButton();
                }
            }

            Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(actionBarToolbar);
            this.tooltip = new HighlightTooltip(this, this, LayoutInflater.from(this).inflate(R.layout.tooltip_newspaper, null));
            setToolbarVisible(true);
            // A PageStore is opened only when none exists and PDF is supported. If it cannot open
            // the issue, a dialog offers re-downloading or reading on; the PageStore is kept
            // either way.
            if (this.pdfController == null && PdfDocument.isPDFSupported() && !(pdfController = new PageStore(issue, true)).isOpened()) {
                androidx.appcompat.app.AlertDialog.Builder builderDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
                builderDialog.setMessage(R.string.redownload_issue);
                builderDialog.setPositiveButton(R.string.redownload, new DialogClickListener(this, 0));
                builderDialog.setNegativeButton(R.string.continue_reading, ContinueReadingListener.INSTANCE);
                builderDialog.show();
            }

            // rightToLeft and pdfController must both be set before setupRenderView, which passes
            // them to the render view.
            rightToLeft = issue.isRightToLeft();

            this.setupRenderView();
            // The layout loads with false; its result arrives on the main thread later.
            loadIssuePages(false);
            getCurrentRenderView().requestFocus(130);

            this.setTitle(titleText);

            updateToolbarState();

            boolean showDoublePage;
            // Any orientation value other than 1 shows the double-page toggle.
            if (this.getResources().getConfiguration().orientation != 1) {
                showDoublePage = true;
            } else {
                showDoublePage = false;
            }

            pageToolbar.setDoublePageVisibility(showDoublePage);
            getSupportActionBar().show();

            io.reactivex.disposables.CompositeDisposable subscriber = this.sessionDisposables;
            io.reactivex.Single publicationSource = this.issueRepository.getPublication(this.issue.getCid()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            // When the publication arrives it becomes currentFavourite, the toolbar is refreshed,
            // and the favourite button is redrawn, tinted grey and disabled while services are
            // pending.
            io.reactivex.functions.Consumer success = new ToolbarHost() {
                public final void onToolbarChanged() {
                    NewspaperView.this.favoriteButton.setImageResource(NewspaperView.this.currentFavourite.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
                }

                @Override
                public final void accept(Object obj) throws Exception {
                    ValueHolder optional = (ValueHolder) obj;
                    NewspaperView.this.currentFavourite = (Publication) optional.value;
                    NewspaperView.this.updateToolbarState();
                    if (NewspaperView.this.favoriteButton != null) {
                        this.onToolbarChanged();
                        boolean canFavourite = NewspaperView.this.downloadManager.getPendingServices().isEmpty();
                        NewspaperView.this.favoriteButton.setEnabled(canFavourite);
                        ImageView imageView = NewspaperView.this.favoriteButton;
                        int colorRes = canFavourite ? R.color.white : R.color.grey_1;
                        imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(NewspaperView.this, colorRes));
                        NewspaperView.this.favoriteButton.setOnClickListener(new ToolbarClickListener(this, canFavourite));
                    }

                }
            };

            FavouriteErrorConsumer errorConsumer = new FavouriteErrorConsumer(this, 0);
            io.reactivex.internal.observers.ConsumerSingleObserver publicationObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(success, errorConsumer);
            publicationSource.subscribe(publicationObserver);
            subscriber.add(publicationObserver);

            subscriber = this.sessionDisposables;
            // Favourite changes are debounced for 500 ms, each surviving value is dispatched
            // through RxDispatcher, and completion on the main thread reaches
            // FavouriteStateConsumer; errors are ignored.
            io.reactivex.Flowable debounced = this.pageStream.debounce(500L, java.util.concurrent.TimeUnit.MILLISECONDS);
            RxDispatcher dispatcher = new RxDispatcher(this, 0);
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
            io.reactivex.Completable pageObserver = debounced.flatMapCompletable(dispatcher).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            FavouriteStateConsumer pageObserverInternal = new FavouriteStateConsumer(this, 0);
            io.reactivex.internal.observers.CallbackCompletableObserver pageSubscriber = new io.reactivex.internal.observers.CallbackCompletableObserver(IgnoreErrorConsumer.INSTANCE, pageObserverInternal);
            pageObserver.subscribe(pageSubscriber);
            subscriber.add(pageSubscriber);

            // Bookmark events are observed for the whole session, on the main thread.
            sessionDisposables.add(EventBus.INSTANCE.observe(BookmarkEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BookmarksEventConsumer(this, 0)));
            // Both calendars share one listener, so a date picked in either panel is handled the
            // same way.
            drawerNavigationPanel.getCalendarView().setListener(calendarListener);
            if (this.navigationPanel != null) {
                this.navigationPanel.getCalendarView().setListener(calendarListener);
            }

            // Kept for onPageChanged, which hides the soft keyboard on every page change.
            this.inputManager = (InputMethodManager) this.getSystemService("input_method");
            drawerNavigationPanel.setLatestIssuesRepository(pendingActions);
            if (navigationPanel != null) {
                navigationPanel.setLatestIssuesRepository(pendingActions);
            }

            ((NotificationManager) this.getApplicationContext().getSystemService("notification")).cancel(this.issue.getIssueId().hashCode());

        }
    }

    /**
     * Clears the session and data subscriptions, cancels pending toolbar and tooltip runnables,
     * and releases the PageStore, action view and render view before the base class runs.
     */
    @Override
    public final void onDestroy() {
        OpenNewspaperHelper.dispose();
        pendingActions.clear();
        dataDisposables.clear();
        sessionDisposables.clear();

        DeviceUtils.getHandler().removeCallbacks(hideToolbarRunnable);
        if (tooltip != null) {
            DeviceUtils.getHandler().removeCallbacks(tooltip.hideRunnable);
        }


        // Undoes the openCount increment from onCreate. The layout is dropped from the open issue
        // and from the catalog item separately, because the two objects differ when the issue was
        // built from a folder as a DownloadedIssue.
        if (issue != null) {
            IssueItem itemToClose = issueLoader.findItem(issue.getIssueId());
            if (itemToClose != null) {
                --itemToClose.openCount;
            }

            if (issue.openCount <= 0) {
                issue.layout = null;
            }

            itemToClose = issueLoader.findItem(issue.getIssueId());
            if (itemToClose != null && itemToClose.openCount <= 0) {
                itemToClose.layout = null;
            }
        }

        if (this.pdfController != null) {
            pdfController.close();
            this.pdfController = null;
        }

        if (actionController != null) {
            actionController.destroy();
            actionController = null;
        }

        if (renderView != null) {
            renderView.release();
            renderView.setOnTouchListener(null);
            renderView.setListener(null);
        }

        renderView = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.onDestroy();
    }

    /**
     * Undoes what onResume set up: event-bus subscriptions, the library presenter, the network
     * listener, reading-map timing and slider state.
     */
    @Override
    public final void onPause() {
        lifecycleDisposables.clear();
        if (libraryLoader != null) {
            libraryLoader.destroy();
            libraryLoader = null;
        }

        NetworkMonitor.unregister(connectivityListener);

        readingMapTracker.pause();
        if (pageSlider != null) {
            pageSlider.onPause();
        }

        if (compactPageSlider != null) {
            compactPageSlider.onPause();
        }

        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment topFragment = getTopFragment();
        if (topFragment != null) {
            topFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * lifecycleDisposables is cleared before subscribing again so a repeated resume cannot double
     * up. An issue neither downloaded nor downloading asks to start its download. A new, unopened
     * issue is marked opened and UpdateCounter.count reset to 0. Media playing on this page puts
     * focus back on the render view.
     */
    @Override
    public final void onResume() {
        super.onResume();
        lifecycleDisposables.clear();
        if (issue == null) {
            showMissingFilesError();
        } else {
            if (!issue.isDownloaded() && !issue.isDownloading()) {
                runOrConfirmDownload(new IssueDownloadRunnable(this), issue);
            }

            NetworkMonitor.register(connectivityListener);
            readingMapTracker.resume();

            lifecycleDisposables.add(EventBus.INSTANCE.observe(ViewerEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ViewerEventConsumer(this, 0)));
            lifecycleDisposables.add(DownloadEvents.observe().subscribe(new DownloadEventConsumer(this, 0)));
            updateProgress();
            if (issue != null) {
                libraryLoader = new LibraryPresenter(this);
                libraryLoader.rememberItemView(myLibraryListener.getMyLibraryGroupItem(), myLibraryListener);
                if (!issue.isOpened() && issue.isNew()) {
                    issue.markOpened();
                    UpdateCounter.count = 0;
                }
            }

            if (this.pageSlider != null) {
                this.pageSlider.onResume();
            }

            if (this.compactPageSlider != null) {
                this.compactPageSlider.onResume();
            }

            if (this.hasVisibleMedia()) {
                this.focusRenderView();
            }

            if (AppComponent.get().getConfig().webViewer.enabled) {
                this.updateWebViewer();
            }
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The issue id saved here is read in onCreate only when the relaunch intent carries no
        // extras.
        super.onSaveInstanceState(outState);
        outState.putString("current_issue_id", issue.getIssueId());

    }

    /**
     * A fresh reading-map helper and rotation listener are made on each start; onStop stops the
     * helper and disables and drops the listener.
     */
    @Override
    public final void onStart() {
        super.onStart();
        readingMapTracker = new ReadingMapHelper(new ReadingMapSource("Pages", 0), AppComponent.get().getReadingMapSink());
        WindowManager windowManager = (WindowManager) getSystemService("window");
        displayRotation = windowManager.getDefaultDisplay().getOrientation();
        orientationListener = new RotationListener(this, this);
        orientationListener.enable();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ReadingMapHelper tracker = readingMapTracker;
        if (tracker != null) {
            tracker.stop();
        }

        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
            orientationListener = null;
        }
        // Removing every queued callback cancels a pending page-number report.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The bottom UI shows while the flow is hidden; the top bar hides while the flow is visible
     * and otherwise follows isToolbarVisible. A hidden toolbar also closes navigation. On page 1
     * of the double view, once the layout is ready, the tablet panel expands. The progress bar's
     * bottom margin is 34 dp on a tablet with the slider expanded, else -6 dp: at density 2 that
     * is 68 or -12 px.
     */
    public final void updateToolbarState() {
        boolean showBottomUi = flowFragment == null || !flowFragment.isFlowVisible();
        if (favoriteButton != null && currentFavourite != null) {
            favoriteButton.setImageResource(currentFavourite.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        }

        boolean actionsEnabled = issue != null && issue.layout != null && issue.layout.hasArticles();
        updatePanelVisibility(drawerNavigationPanel, showBottomUi, actionsEnabled);
        updatePanelVisibility(navigationPanel, showBottomUi, actionsEnabled);
        updateToolbarButtons();

        pageToolbar.setBottomVisibility(showBottomUi);
        pageToolbar.setTopVisibility(flowFragment != null && flowFragment.isFlowVisible() ? false : isToolbarVisible());

        if (!isToolbarVisible()) {
            hideNavigation();
        }

        // Without single-tap zoom, or on a phone, the bottom bar is shown again whenever the flow
        // is hidden.
        if (showBottomUi && (!settings.singleTapZoom || !DeviceUtils.isTablet())) {
            pageToolbar.setBottomVisibility(true);
        }

        updateDrawerLock();
        if (isToolbarVisible() && layoutReady && !isSinglePageMode() && navigationPanel != null && currentPage == 1) {
            navigationPanel.expand(true, 0);
        }

        ViewGroup.MarginLayoutParams pageProgressLayoutParams = (ViewGroup.MarginLayoutParams) downloadProgress.getLayoutParams();
        pageProgressLayoutParams.bottomMargin = (int) ((DeviceUtils.isTablet() && pageSlider.state.expanded ? 34 : -6) * DeviceUtils.density);
    }

    /**
     * Hides every action view, then turns on only those that apply: page and text view when there
     * are articles, radio when the issue supports it, favourites under the same rule as the
     * toolbar button, font size only when secondary buttons are hidden, and More always.
     */
    public final void updatePanelVisibility(NewspaperViewNavigationPanel panel, boolean showSecondaryButtons, boolean articlesAvailable) {
        if (panel == null) {
            return;
        }

        for (View v : panel.actionViews) {
            v.setVisibility(View.GONE);
        }

        panel.setActionVisibility(ViewerEvent.ViewerAction.PageView, articlesAvailable);
        panel.setActionVisibility(ViewerEvent.ViewerAction.TextView, articlesAvailable);
        panel.setActionVisibility(ViewerEvent.ViewerAction.Radio, issue.isRadioSupported());

        AppConfiguration config = appSettings;
        panel.setActionVisibility(ViewerEvent.ViewerAction.Favorites, currentFavourite != null && config.features.favouritesEnabled && AppComponent.get().getServiceRepository().getPendingServices().isEmpty());
        panel.setIsFavorite(currentFavourite != null && currentFavourite.favorite);

        if (!showSecondaryButtons) {
            panel.setActionVisibility(ViewerEvent.ViewerAction.FontIncrease, true);
            panel.setActionVisibility(ViewerEvent.ViewerAction.FontDecrease, true);
        }

        panel.setActionVisibility(ViewerEvent.ViewerAction.More, true);
        panel.setSecondaryActionsVisible(showSecondaryButtons);
    }

    /**
     * Places the web viewer overlay on the edge pages, retrying every 250 ms until the layout or
     * display box is ready. In double-page view the first and last spreads get the render view's
     * scale and offset, pages 2 and pageCount - 2 get only a horizontal shift, and any other page
     * hides it. Example with 20 pages: page 19 counts as the last spread, page 18 takes the
     * pageCount - 2 branch.
     */
    public final void updateWebViewer() {
        BaseRenderView currentRenderView = getCurrentRenderView();
        IssueLayout layout = issue.layout;
        if (layout == null) {
            DeviceUtils.getHandler().postDelayed(
                    new WebViewerRetryRunnable(this, 1),
                    250L);
            return;
        }
        int pageCount = layout.getPages(false).size();

        BaseRenderView.RenderViewState renderViewState = currentRenderView.getRenderViewState();
        WebViewerLayout webViewerLayout =
                (WebViewerLayout) ((NewspaperRenderView) currentRenderView.getParent()).findViewById(R.id.webview);
        if (webViewerLayout == null) {
            return;
        }

        webViewerLayout.setPivotX(0f);
        webViewerLayout.setPivotY(0f);
        PageIdentifier pageId = PageIdentifier.NONE;

        int width;
        if (currentRenderView instanceof DoublePageNewspaperView) {
            int halfDisplayBoxWidth = currentRenderView.getDisplayBox().getCount() / 2;
            if (halfDisplayBoxWidth == 0) {
                // the display box is not laid out yet
                DeviceUtils.getHandler().postDelayed(new WebViewerRetryRunnable(this, 0), 250L);
                return;
            }

            width = currentRenderView.getDisplayBox().getRowAt(1.0F) / 2;
            if (currentPage <= 1) {
                webViewerLayout.setScaleX(renderViewState.scale);
                webViewerLayout.setScaleY(renderViewState.scale);
                webViewerLayout.setTranslationX(currentRenderView.getX());
                webViewerLayout.setTranslationY(currentRenderView.getPaddingTop() + renderViewState.offsetY);
                pageId = PageIdentifier.PAGE_0;
            } else if (currentPage >= pageCount - 1) {
                webViewerLayout.setScaleX(renderViewState.scale);
                webViewerLayout.setScaleY(renderViewState.scale);
                webViewerLayout.setTranslationX(currentRenderView.getX() + halfDisplayBoxWidth);
                webViewerLayout.setTranslationY(currentRenderView.getPaddingTop() + renderViewState.offsetY);
                pageId = PageIdentifier.PAGE_N1;
            } else if (currentPage == 2) {
                webViewerLayout.setTranslationX(currentRenderView.getSiblingPrevX());
                pageId = PageIdentifier.PAGE_0;
            } else if (currentPage == pageCount - 2) {
                float siblingNextX = currentRenderView.getSiblingNextX();
                webViewerLayout.setTranslationX(currentRenderView.getSiblingNextWidth() / 2.0F + siblingNextX);
                pageId = PageIdentifier.PAGE_N1;
            } else {
                webViewerLayout.setVisibility(View.GONE);
                return;
            }
        } else if (currentRenderView instanceof SinglePageNewspaperView) {
            if (currentRenderView.getDisplayBox().getCount() == 0) {
                // the display box is not laid out yet
                DeviceUtils.getHandler().postDelayed(new app.notification.DeferredAction(this, 1), 250L);
                return;
            }
            width = currentRenderView.getDisplayBox().getRowAt(1.0F) / 2;
            IssuePage currentIssuePage = currentRenderView.getCurrentPage();
            // In single view a PageNavigation page gets the overlay at the render view's scale and
            // offset, as PAGE_0.
            if (currentIssuePage instanceof PageNavigation) {
                webViewerLayout.setScaleX(renderViewState.scale);
                webViewerLayout.setScaleY(renderViewState.scale);
                webViewerLayout.setTranslationX(currentRenderView.getX());
                webViewerLayout.setTranslationY(currentRenderView.getPaddingTop() + renderViewState.offsetY);
                pageId = PageIdentifier.PAGE_0;
            } else if (currentPage > 1 || currentPage < pageCount - 1) {
                webViewerLayout.setVisibility(View.GONE);
                return;
            }
        } else {
            width = 0;
        }

        // Content loads only when the overlay was hidden or the page id changed, so repeated
        // scroll calls on the same page reuse it; pageLayout remembers the last id.
        if (webViewerLayout.getVisibility() == View.GONE || pageLayout != pageId) {
            webViewerLayout.setVisibility(View.VISIBLE);
            pageLayout = pageId;
            webViewerLayout.getLayoutParams().width = width;
            webViewerLayout.loadPageContent(pageId);
        }
    }

    /**
     * On a limited connection, meaning not connected or restricted, loading happens only if config
     * allows it, and the loader is told the connection is limited. With page content enabled and a
     * non-sample issue, the pages of all visible segments load on the io scheduler and
     * PageContentCompletedAction runs when done.
     */
    public final void loadPageArticles() {
        boolean limitedConnection;
        if (NetworkUtils.isConnected() && !pageRepository.isRestricted()) {
            limitedConnection = false;
        } else {
            limitedConnection = true;
        }

        if (limitedConnection && !appSettings.pageView.loadOnLimitedConnection) {
            return;
        }

        if (appSettings.features.pageContentEnabled && !issue.isSample) {
            List<IssuePage> newspaperPages = new ArrayList<>();

            for (PageBubbleLayer box : renderView.getDisplayBox().getSegments()) {
                if (box.page != null) {
                    newspaperPages.add(box.page);
                }
            }

            List<io.reactivex.Completable> catalogLoaders = new ArrayList<>();
            catalogLoaders.add(io.reactivex.Completable.fromAction(
                    new PageContentLoader(
                            issue,
                            limitedConnection,
                            newspaperPages
                    )
            ));
            dataDisposables.add(io.reactivex.Completable.concat(catalogLoaders)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(
                            new PageContentCompletedAction(this, 0),
                            IgnoreErrorConsumer.INSTANCE
                    ));
        }
    }

    /**
     * Also pushes the title to the page toolbar and to both panels; the title must not be null.
     */
    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        if (pageToolbar != null) {
            pageToolbar.setTitle(title.toString());
        }

        if (drawerNavigationPanel != null) {
            drawerNavigationPanel.setTitle(title.toString());
        }

        if (navigationPanel != null) {
            navigationPanel.setTitle(title.toString());
        }
    }

    /**
     * The bar shows the issue's download percent and disappears at 100: 42 shows a bar at 42, 100
     * hides it.
     */
    public final void updateProgress() {
        if (issue != null) {
            int pct = issue.getDownloadProgress();
            downloadProgress.setProgress(pct);
            downloadProgress.setVisibility(pct >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The drawer is unlocked only when the toolbar is visible and, on tablets, the page is not
     * page 1 of an unzoomed double view; the same flag decides requestDisallowInterceptTouchEvent.
     */
    public final void updateDrawerLock() {
        boolean toolbarVisible = isToolbarVisible();
        BaseRenderView currentRenderView = getCurrentRenderView();

        if (currentPage == 1 && DeviceUtils.isTablet() && currentRenderView != null &&
                !currentRenderView.isSinglePage() && !currentRenderView.isZoomed()) {
            toolbarVisible = false;
        }

        drawerLayout.requestDisallowInterceptTouchEvent(!toolbarVisible);
        drawerLayout.setDrawerLockMode(toolbarVisible ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Does nothing before the action view exists. Radio needs articles and radio support, the page
     * and text buttons need articles, and article actions and bookmarks each need their action
     * config flag plus the article-actions feature.
     */
    public final void updateToolbarButtons() {
        if (actionController == null) {
            return;
        }

        boolean articlesAvailable = issue != null && issue.layout != null && issue.layout.hasArticles();
        boolean showArticleActions = actionController.getConfig().textViewing && appSettings.features.articleActionsEnabled;
        boolean showBookmarks = actionController.getConfig().bookmarksEnabled && appSettings.features.articleActionsEnabled;
        PageViewToolbar pageViewToolbar = this.pageToolbar;
        boolean radioSupported = issue != null && issue.isRadioSupported();

        int startPage = currentPage;
        boolean hasFeedArticles = false;

        // Only currentPage is checked: the first bookmark feed touching it that holds at least one
        // bookmark turns the bookmark icon filled and tinted.
        Set<Integer> pageNumbers = new HashSet<>();
        pageNumbers.add(startPage);

        if (issue.layout != null) {
            List<BookmarkFeed> list = issue.layout.getBookmarkFeeds();
            if (list != null) {
                for (BookmarkFeed feeds : list) {
                    if (feeds.containsAny(pageNumbers)) {
                        Set<Bookmark> bookmarks = feeds.bookmarks;
                        if (bookmarks != null && bookmarks.size() > 0) {
                            hasFeedArticles = true;
                            break;
                        }
                    }
                }
            }
        }

        int bookmarkTint = R.color.white;
        if (pageViewToolbar.listenButton != null) {
            boolean radioEnabled = articlesAvailable && radioSupported;
            pageViewToolbar.listenButton.setEnabled(radioEnabled);
            pageViewToolbar.listenButton.setVisibility(radioEnabled ? View.VISIBLE : View.GONE);
            Service service = AppComponent.get().getServiceRepository().getActiveService();
            Drawable drawable = pageViewToolbar.listenButton.getDrawable();
            android.content.Context context = pageViewToolbar.getContext();
            // The listen icon is white when an active service exists that is not a hotzone, grey
            // otherwise.
            if (service != null && !service.isHotzone) {
                androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(context, R.color.white));
            } else {
                androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(context, R.color.grey_15));
            }
        }

        if (pageViewToolbar.pageViewButton != null && pageViewToolbar.textViewButton != null) {
            if (articlesAvailable) {
                pageViewToolbar.pageViewButton.setVisibility(View.VISIBLE);
                pageViewToolbar.textViewButton.setVisibility(View.VISIBLE);
            } else {
                pageViewToolbar.pageViewButton.setVisibility(View.GONE);
                pageViewToolbar.textViewButton.setVisibility(View.GONE);
            }
        }

        if (pageViewToolbar.articleActionsButton != null) {
            pageViewToolbar.articleActionsButton.setVisibility(showArticleActions ? View.VISIBLE : View.GONE);
        }

        ImageView bookmarkButton = pageViewToolbar.bookmarkButton;
        if (bookmarkButton != null) {
            bookmarkButton.setVisibility(showBookmarks ? View.VISIBLE : View.GONE);
            int bookmarkIcon = hasFeedArticles ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark;
            if (hasFeedArticles) {
                bookmarkTint = R.color.pressreader_main_green;
            }
            if (showBookmarks) {
                bookmarkButton.setImageResource(bookmarkIcon);
                bookmarkButton.setColorFilter(androidx.core.content.ContextCompat.getColor(pageViewToolbar.getContext(), bookmarkTint));
            }
        }
    }

    public final Fragment getTopFragment() {
        return flowFragment.getTopFragment();
    }

    /**
     * A null renderView counts as not single page, so isDoublePage then returns true.
     */
    public final boolean isSinglePageMode() {
        return renderView != null && renderView.isSinglePage();
    }

    public final boolean isDoublePage() {
        return !isSinglePageMode();
    }

    public final com.evsanor.pressreader.android.newspaperview.PageViewController getDisplayState() {
        return renderView.getDisplayBox();
    }

    /**
     * Draws the current page again once its files are downloaded, keeping the zoom.
     */
    public final void refreshPages() {
        if (isFinishing() || renderView == null || issue == null || issue.layout == null) {
            return;
        }
        BaseRenderView.RenderViewState state = renderView.isZoomed() ? renderView.getRenderViewState() : null;
        renderView.setCurrentPage(issue.layout.getPage(currentPage), true);
        if (state != null) {
            renderView.restoreState(state);
        }
    }

    /**
     * Opens the article parked before a recreate, once.
     */
    public final void restoreFlow() {
        String articleId = previousArticleId;
        previousArticleId = null;
        if (articleId != null && issue != null && issue.layout != null) {
            openArticleDelayed(issue.layout.findArticle(articleId), true);
        }
    }

    /**
     * Both router accessors return flowFragment.
     */
    @Override
    public final RouterFragment getRouterFragment() {
        return flowFragment;
    }

    @Override
    public final RouterFragment getSecondaryFragment() {
        return flowFragment;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posted 100 ms later on the shared handler.
     */
    public final void openArticleDelayed(Article article, boolean highlight) {
        DeviceUtils.getHandler().postDelayed(new ArticleHighlightRunnable(this, highlight, article), 100L);
    }

    @Override
    public final boolean showsDefaultToolbar() {
        return false;
    }

    /**
     * A new instance is attached by each setupRenderView; goToPage detaches it while it jumps.
     */
    public final class RenderViewListener implements BaseRenderView.Listener {

        @Override
        public final void onScrolled() {
            updatePanelScroll();
        }

        @Override
        public final void onLayoutChanged() {
            updateMediaVisibility();
        }

        /**
         * Ignores null pages. Stores the new page number, saves it on the page, commits the
         * reading map, updates media and title, logs the page view, plus the facing page in a
         * double view when the display box reports not loaded and not zoomed, then loads page
         * content.
         */
        @Override
        public final void onPageChanged(IssuePage page) {
            if (page == null) {
                return;
            }

            boolean wasChanged = currentPage != page.pageNumber;
            currentPage = page.pageNumber;
            page.saveCurrentPage();

            saveReadingMap();
            updateMediaVisibility();

            pageToolbar.updateTitle(!isSinglePageMode());
            analytics.trackPageView(page.pageNumber, issue.getIssueInfo());
            if (renderView instanceof DoublePageNewspaperView && !renderView.getDisplayBox().isLoaded()
                    && !renderView.getDisplayBox().isZoomed()) {
                analytics.trackPageView(page.pageNumber + 1, issue.getIssueInfo());
            }

            loadPageArticles();
            // With a PageStore, a page it lacks keeps the toolbar up; a changed page on a phone
            // hides it through focusRenderView; otherwise it hides after 3 s.
            if (pdfController != null) {
                if (pdfController.findPage(currentPage, false) == null) {
                    setToolbarVisible(true);
                    DeviceUtils.getHandler().removeCallbacks(hideToolbarRunnable);
                } else if (wasChanged && !DeviceUtils.isTablet()) {
                    focusRenderView();
                } else {
                    DeviceUtils.getHandler().postDelayed(hideToolbarRunnable, 3000L);
                }
            }

            // Only a real page change collapses the panel and updates buttons. The page-number
            // report waits pageTrackingDelay and each change cancels the previous one, so flipping
            // quickly through several pages reports only the last.
            if (wasChanged) {
                if (navigationPanel != null) {
                    navigationPanel.collapse();
                }

                updateToolbarButtons();
                navigator.trackPageChanged(issue);
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler.postDelayed(() -> navigator.setPageNumber(currentPage), appSettings.pageView.pageTrackingDelay);
            }

            inputManager.hideSoftInputFromWindow(contentContainer.getWindowToken(), 0);
        }

        @Override
        public final void onArticleSelected(Article article) {
            DeviceUtils.getHandler().removeCallbacks(focusRunnable);
            DeviceUtils.getHandler().removeCallbacks(hideToolbarRunnable);
            setSystemToolbarVisible(true);
            openArticleInView(article);
        }

        /**
         * A tap on empty page area shows the menu only when tapMenuEnabled. The tapped article is
         * highlighted and reading-map timing pauses. A 1 by 1 view is added at the tap point to
         * anchor the menu; each tap adds another.
         */
        @Override
        public final void onArticleTapped(Article article, PointF point, int page) {
            boolean canShowMenu = (article != null) || appSettings.pageView.tapMenuEnabled;
            if (!canShowMenu || isFinishing() || actionController == null) {
                return;
            }

            if (!isFinishing()) {
                if (actionController != null) {
                    actionController.setCallbacks(new NewspaperActions(NewspaperView.this, article, page));
                }
            }

            renderView.setHighlightCurrentArticle(true, article);
            readingMapTracker.pause();

            boolean highlightTextMenuAvailable = AppComponent.get().userSettings.textMenu.isHighlightEnabled().booleanValue();
            // The new value is the user setting AND the current value, so this step can turn
            // highlighting off but never back on.
            if (actionController.getConfig().highlightEnabled != highlightTextMenuAvailable) {
                ActionsConfig config = actionController.getConfig();
                config.highlightEnabled = highlightTextMenuAvailable & config.highlightEnabled;
                actionController.refresh();
            }

            anchorView = new View(NewspaperView.this);
            anchorView.setX(point.x);
            anchorView.setY(point.y);
            anchorView.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
            windowContainer.addView(anchorView);

            actionController.setAnchorView(anchorView);
            actionController.showArticleActionsAt(article, null, (int) point.x, (int) point.y, page);
        }

        /**
         * Taps toggle the chrome: a showing action bar is hidden through focusRenderView; a hidden
         * one comes back, after resetting zoom when highlights are not shown full screen.
         */
        @Override
        public final void onTap() {
            if (getSupportActionBar().isShowing()) {
                focusRenderView();
            } else {
                if (!settings.showHighlightFullScreen && renderView != null) {
                    renderView.getDisplayBox().resetZoom();
                }

                setToolbarVisible(true);
            }

        }

        @Override
        public final void onLinkClicked(Object link) {
            // Page links are matched by type, ignoring case: Phone opens the dialer, Email a mail
            // composer, Url the in-app opener, Page a page jump; failures in each are logged.
            try {
                if (link instanceof PageLink) {
                    PageLink pageLink = (PageLink) link;

                    if (pageLink.type.equalsIgnoreCase("Phone")) {
                        try {
                            startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", pageLink.getValue(), null)));
                        } catch (Exception e) {
                            timber.log.Timber.e(e);
                        }
                    } else if (pageLink.type.equalsIgnoreCase("Email")) {
                        try {
                            startActivity(new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", pageLink.getValue(), null)));
                        } catch (Exception e) {
                            timber.log.Timber.e(e);
                        }
                    } else if (pageLink.type.equalsIgnoreCase("Url")) {
                        String url = pageLink.getValue();
                        libraryGroup.openUrl(NewspaperView.this, url);
                    } else if (pageLink.type.equalsIgnoreCase("Page")) {
                        try {
                            // In double mode a target above 1 is rounded down to even, e.g. 9
                            // becomes 8; setCurrentPage then makes getCurrentArticlePage return
                            // that page.
                            int selectedPage = Integer.parseInt(pageLink.getValue());
                            if (selectedPage > 1 && !isSinglePageMode()) {
                                selectedPage -= selectedPage % 2;
                            }

                            if (selectedPage != currentPage) {
                                currentPage = selectedPage;
                                issue.setCurrentPage(selectedPage);
                                renderView.setCurrentPage(getCurrentArticlePage());
                            }
                        } catch (Exception e) {
                            timber.log.Timber.e(e);
                        }
                    }
                } else if (link instanceof ArticleLocator) {
                    try {
                        // Jumps to the article's page and scrolls to it, but only when that page
                        // differs from currentPage.
                        Article selectedArticle = ((ArticleLocator) link).findArticle();
                        int selectedPage = selectedArticle.page.pageNumber;
                        if (selectedPage > 1 && !isSinglePageMode()) {
                            selectedPage -= selectedPage % 2;
                        }

                        if (selectedPage != currentPage) {
                            currentPage = selectedPage;
                            issue.setCurrentPage(selectedPage);
                            renderView.setCurrentPage(getCurrentArticlePage());
                            renderView.scrollToArticle(selectedArticle);
                        }
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                } else if (link instanceof LayoutSlot) {
                    LayoutSlot slot = (LayoutSlot) link;
                    try {
                        // The slot index is used as a one-based page number and rounded like a
                        // page link.
                        int targetPage = slot.index;
                        if (targetPage > 1 && !isSinglePageMode()) {
                            targetPage -= targetPage % 2;
                        }

                        if (targetPage != currentPage) {
                            currentPage = targetPage;
                            issue.setCurrentPage(targetPage);
                            renderView.setCurrentPage(getCurrentArticlePage());
                        }
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                } else if (link instanceof Article) {
                    openArticle((Article) link);
                } else if (link instanceof Article2) {
                    showMediaItem((Article2) link);
                }

            } catch (Throwable error) {
                // Any other failure is logged and reported with the issue and the link.
                timber.log.Timber.e(error);
                errorReporter.report(new Throwable(error.getMessage() + " newspaper=" + issue + "  Link=" + link));
            }

        }
    }

    /**
     * Set as the flow's navigation state in startSmartFlow; reset restores the Activity title and
     * toolbar.
     */
    public class TitleUpdater implements app.articlemenu.ReaderListener {
        @Override
        public final void reset() {
            NewspaperView.this.setTitle(NewspaperView.this.titleText);
            NewspaperView.this.updateToolbarState();
        }
    }

    /** Brings the toolbar, panels and drawer lock in line with what the page shows now. */
    public final class ToolbarController {
        public final void update() {
            updateToolbarState();
        }
    }

    /** The network listener of this viewer; the classes it hands on reach the viewer through it. */
    public abstract class DialogHost implements NetworkMonitor.Listener {
        public final NewspaperView view = NewspaperView.this;
    }

    /** The favourite state consumer of this viewer; it redraws the toolbar when the state changes. */
    public abstract class ToolbarHost implements io.reactivex.functions.Consumer<Object> {
        public final NewspaperView view = NewspaperView.this;

        public abstract void onToolbarChanged();
    }
}
