/*
 * Builds and shows a popup of the actions allowed for an article or a page, and also hosts the
 * comments thread in the same window. buildMenu gathers items according to the ActionsConfig
 * switches and the caller's flags, then shows them as a plain list or as a page-set view.
 * Alongside that it starts loading the article's collections and vote data. When the user may not
 * act yet, an action is queued in the PendingActions cache before sign-in opens. The NetworkEvent
 * subscription made in the constructor stays alive until destroy.
 */
package app.articlemenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.ui.actions.ActionsConfig;
import app.ui.actions.ActionsView;

import io.reactivex.disposables.CompositeDisposable;

import app.service2.VoteParser;

import app.article.ArticleJsonBuilder;

import app.bus.EventBus;

import callbacks.OpenSettingsHandler;
import callbacks.VoteControlBinder;

import app.catalog.Article;
import app.catalog.Issue;

import comments.CollectionsCache;

import combine.CollectionsCombiner;

import app.remoteconfig.AppConfiguration;

import consumers.CommentsResultConsumer;
import app.ui.EventConsumer;

import app.core.NetworkUtils;
import app.core.ResultDispatcher;
import app.core.ServiceReachability;

import app.di3.AppComponent;
import app.di3.DataComponent;

import dialogs.CollectionsDialog;

import io.reactivex.internal.functions.Functions;

import errors.CommentsErrorConsumer;

import events.NetworkEvent;

import app.flow.ResultAdapter;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.internal.operators.completable.CompletableFromSingle;

import app.handler.ImageCacheHandler;
import app.handler.SkuQueryHandler;
import app.handler.ToolbarActionHandler;

import app.issues.IssueActionHandler;

import androidx.appcompat.view.ContextThemeWrapper;

import menu.ActionMenu;
import menu.DocumentLoader;
import menu.MenuAction;
import menu.MenuAdapter;

import app.menu.ArticleMenuItem;
import commentmodel.Comment;
import content.PageSet;

import app.navigation.NavigationHost;
import app.navigation.PageNavigator;

import app.collections.PagesetCollectionsLoader;

import pending.PendingActions;

import app.publications2.ClickActionHandler;

import app.radio2.ArticleCallback;

import sharing.ShareDialogs;

import subscribers.ServiceEventConsumer;

import app.util.ArticleActionCallbacks;
import app.util.DeviceUtils;
import app.util.ServiceHelpers;

import app.ui.widgets.AnchoredPopupWindow;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Popup menu with the actions available for an article or a page.
 */
public final class ArticlePopupMenu extends AnchoredPopupWindow implements ActionsView, ServiceReachability.ServiceListener {

    /**
     * dismiss2 passes this as the custom submit flag, so it becomes the only element of the share
     * item's id set.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Actions held back until sign-in; handleAction and performSave add to it when the user can't
     * act yet.
     */
    public final PendingActions cache = new PendingActions();
    /**
     * Themed context used for every view, string and dialog here; the superclass receives a
     * separate wrapper with the same theme.
     */
    public final ContextThemeWrapper context;
    public CompositeDisposable disposables;
    /** Kept past dismissal, so actions held back for sign-in still run; released at destroy. */
    public io.reactivex.disposables.Disposable networkEvents;
    public PopupHost host;
    public ActionsConfig menuOptions;
    public ArticleActionCallbacks contextListener;
    public Issue section;
    public Service service;
    public JsonElement pageSetJson;
    /**
     * PageSet objects, not ids, rebuilt by updateCollections; performSave turns them into an id
     * set when the menu item has no page sets of its own.
     */
    public ArrayList collectionIds;
    public CollectionsCache settings;
    public View anchorView;
    public SimpleDateFormat dateFormat;
    public AppConfiguration featureFlags;
    /**
     * Set to the save-to-collection item each time buildMenu adds one; a later build without that
     * item leaves the old reference in place.
     */
    public ActionMenu saveItem;
    /** Where the menu was opened from; from the bookmarks it also offers to delete. */
    public ArticleSource2 source;

    public ArticlePopupMenu(Context context, PopupHost host, Issue issue, Service service, ActionsConfig menuOptions) {
        super(new ContextThemeWrapper(context, R.style.Theme_Pressreader));
        DataComponent component = AppComponent.getInstance().component;
        settings = component.pushProvider.get();
        featureFlags = component.appConfigProvider.get();
        // A null config falls back to one built from the service.
        this.menuOptions = menuOptions == null ? new ActionsConfig(service) : menuOptions;
        this.service = service;
        this.context = new ContextThemeWrapper(context, R.style.Theme_Pressreader);
        this.section = issue;

        // The pattern comes from a localized string and is formatted in the device's default
        // locale.
        dateFormat = new SimpleDateFormat(this.context.getString(R.string.date_format_2), Locale.getDefault());
        this.host = host;
        disposables = new CompositeDisposable();

        // Outside touches plus focus let the popup receive key events and close when the user taps
        // outside it; the dismiss listener is given this menu.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setOnDismissListener(new PopupDismissListener(this));

        // Network events are observed on the main thread and handed to ServiceEventConsumer in
        // mode 5. This subscription is not in disposables, so only destroy ends it.
        networkEvents = EventBus.INSTANCE.listen(NetworkEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceEventConsumer(this, 5));
    }

    @Override
    public void showArticleMenu(Article article, Comment comment) {
        CommentsThreadView commentsView;
        commentsView = new CommentsThreadView(new ContextThemeWrapper(context, R.style.Theme_Pressreader_Light_DarkActionBar), null);
        setContentView(commentsView);
        // Sign-in, article-change and close requests from the thread go to the settings store, the
        // context listener and this popup, in that order.
        commentsView.setListener(new CommentsThreadView.CommentsListener() {
            @Override
            public void onSignInRequired() {
                AppComponent.getInstance().getSettingsStore().openSignIn(ArticlePopupMenu.this.context);
            }

            @Override
            public void onArticleChanged(Article next) {
                ArticlePopupMenu.this.contextListener.openArticle(next.getDisplayName(), next.getPageNumber());
            }

            @Override
            public void dismiss() {
                ArticlePopupMenu.this.dismiss();
            }
        });
        if (DeviceUtils.isTablet()) {
            setWidth(maxWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Activity activity = PageNavigator.findActivity(context);
        View parent = activity.findViewById(android.R.id.content);
        showAtLocation(parent, Gravity.CENTER, 0, 0);

        commentsView.service = service;
        commentsView.article = article;
        // The handler is bound before the comments load, as load does, so that the first results
        // are clickable.
        commentsView.bindCommentHandler();
        CompositeDisposable commentsDisposables = commentsView.disposables;
        Single comments = commentsView.commentsRepository.loadComments(service, article).observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new CommentsResultConsumer(commentsView, comment, 4),
                new CommentsErrorConsumer(commentsView, 5));
        comments.subscribe(observer);
        // The load is tied to the comments view's own disposables, not to this menu's.
        commentsDisposables.add(observer);
    }

    @Override
    public void showArticleMenuAt(Article article, ArticleMenuItem metadata, int atX, int atY, int customSubmitId) {
        // Opens the full article menu: listen and share items allowed, no settings item, page
        // selection on. Font size and translate are offered only with an article, and translate
        // also needs the article's source issue. atX and atY place the popup when no anchor is
        // set; customSubmitId goes into the save and share id sets.
        buildMenu(article, metadata, true, false, true, atX, atY, customSubmitId, true, article != null, article != null && article.source != null);
    }

    @Override
    public void openArticle(Article article, String selectedText) {
        CommentsThreadView commentsView;
        commentsView = new CommentsThreadView(new ContextThemeWrapper(context, R.style.Theme_Pressreader_Light_DarkActionBar), null);
        setContentView(commentsView);
        commentsView.setListener(new CommentsThreadView.CommentsListener() {
            @Override
            public void onSignInRequired() {
                AppComponent.getInstance().getSettingsStore().openSignIn(ArticlePopupMenu.this.context);
            }

            @Override
            public void onArticleChanged(Article next) {
                ArticlePopupMenu.this.contextListener.openArticle(next.getDisplayName(), next.getPageNumber());
            }

            @Override
            public void dismiss() {
                ArticlePopupMenu.this.dismiss();
            }
        });
        if (DeviceUtils.isTablet()) {
            setWidth(maxWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Activity activity = PageNavigator.findActivity(context);
        View parent = activity.findViewById(android.R.id.content);
        showAtLocation(parent, Gravity.CENTER, 0, 0);

        commentsView.load(service, article, null);
        AppComponent.getInstance().tracker.onCommentsOpened(PageNavigator.findActivity(context), article);
    }

    /**
     * Collects each page set's id; duplicate ids collapse into one entry, and empty input gives an
     * empty set.
     */
    public Set<String> toIdSet(Collection<PageSet> collectionList) {
        Set<String> idSet = new HashSet<>(collectionList.size());
        for (PageSet pageSet : collectionList) {
            idSet.add(pageSet.id);
        }
        return idSet;
    }

    /**
     * Width cap for the comments popup: 700 dp converted to pixels, but never wider than the
     * screen's short side. Example: at density 2 on a 1080 by 1920 display, min(1400, 1080) gives
     * 1080.
     */
    public int maxWidth() {
        Point point = DeviceUtils.getDisplaySize(context);
        int screenWidth = Math.min(point.x, point.y);
        return Math.min((int) (700 * DeviceUtils.density), screenWidth);
    }

    /**
     * Rebuilds collectionIds from data, a JSON array of page-set objects, and names each one from
     * collectionNames, a JSON array of id and name objects. A page set whose id has no entry gets
     * a null name, and a repeated id in the names takes the later name. An existing list is
     * cleared in place rather than replaced.
     */
    public void updateCollections(JsonArray data, JsonElement collectionNames) {
        JsonArray array = collectionNames.getAsJsonArray();
        Map<String, String> collections = new HashMap<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = array.get(i).getAsJsonObject();
            collections.put(object.get("id").getAsString(), object.get("name").getAsString());
        }
        if (collectionIds == null) {
            collectionIds = new ArrayList();
        } else {
            collectionIds.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            PageSet pageSet = new PageSet(data.get(i).getAsJsonObject());
            pageSet.name = collections.get(pageSet.id);
            collectionIds.add(pageSet);
        }
    }

    /**
     * Runs the share action for a menu entry. A registered user on the menu item's service shares
     * the menu item. Otherwise, if the service passes shouldSkipAnalytics, the article is shared
     * with its source issue, or with this menu's issue when there is no article. In any other case
     * the action is queued to rerun itself and sign-in opens.
     */
    public void handleAction(MenuAction action) {
        ArticleMenuItem menuItem = action.menuItem;
        Article article = action.article;
        Set<Integer> ids = action.ids;
        if (menuItem != null && menuItem.service != null && menuItem.service.isRegisteredUser()) {
            ShareDialogs.shareMenuItem(PageNavigator.findActivity(context), menuItem);
        } else if (ArticleJsonBuilder.shouldSkipAnalytics(service)) {
            Activity activity = PageNavigator.findActivity(context);
            Issue localSection = article != null ? article.source : section;
            ShareDialogs.shareArticle(activity, service, article, localSection, ids);
        } else {
            cache.add(() -> handleAction(action));
            AppComponent.getInstance().getSettingsStore().openSignIn(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20004 && resultCode == Activity.RESULT_CANCELED) {
            ((Map) cache.actions).remove(NetworkEvent.class);
        }
    }

    @Override
    public void setAnchor(View anchor) {
        anchorView = anchor;
    }

    @Override
    public void setListener(ArticleActionCallbacks listener) {
        this.contextListener = listener;
    }

    @Override
    public ActionsConfig getActionsConfig() {
        return menuOptions;
    }

    @Override
    public void destroy() {
        contextListener = null;
        networkEvents.dispose();
    }

    @Override
    public void dismiss2() {
        // Builds a menu with no article: no listen or settings item, share allowed, page selection
        // off. Without an article, the share item also needs page sets to be enabled.
        buildMenu(null, null, false, false, false, 0, 0, DEFAULT_REQUEST_CODE, false, true, true);
    }

    @Override
    public void setActionFlags(int x, int y, int w, boolean addSettings, boolean historyPage, boolean canSelectPages) {
        // Page-level menu placed at x, y. w is passed on as the custom submit flag, not as a
        // width, and every item that needs an article is skipped.
        buildMenu(null, null, true, addSettings, historyPage, x, y, w, canSelectPages, false, false);
    }

    @Override
    public void showMessage(String message) {
        throw new RuntimeException("User Html based SmartPopup implementation");
    }

    @Override
    public void update() {
    }

    @Override
    public void accept(List<? extends Service> o) throws Exception {
        List result = (List) o;
    }

    /**
     * Assembles the popup's items from the ActionsConfig switches and the caller's flags, shows
     * them, and starts the collections and social-data loads for the article. Each item's enabled
     * state is worked out here from connectivity and user status. Nothing happens when the context
     * has no activity or its activity is finishing.
     */
    public void buildMenu(final Article article, final ArticleMenuItem menuItem,
                          final boolean addListenItem, final boolean addSettings, final boolean addShareFeature, final int atX, final int atY, final int customSubmitFlag, final boolean canSelectPages, final boolean showAdjustFontSize, final boolean isTranslateEnabled) {
        Activity activity = PageNavigator.findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final ContextThemeWrapper contextWrapper = context;
        final Resources res = contextWrapper.getResources();
        final ArrayList<DocumentLoader> items = new ArrayList<>();

        // Online, the remote collections for this article and the locally loaded list are zipped
        // by CollectionsCombiner, and PageSavedTask then runs on the main thread with the items
        // list this method fills. Offline, only the local list is read, and only if the
        // collections cache is still fresh.
        if (article != null) {
            if (NetworkUtils.isConnected()) {
                Single collections = Single.zip(
                        settings.fetchCollectionsRemote(service, article.getDisplayName()),
                        settings.loadCollections(service),
                        new CollectionsCombiner(this, 3));
                Completable completable = new CompletableFromSingle<>(collections).observeOn(AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new PageSavedTask(this, article, items, res));
                completable.subscribe(observer);
                disposables.add(observer);
            } else if (CollectionsCache.isCacheFresh("collections_cache", 0L)) {
                Single cached = settings.loadCollections(service);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new EventConsumer(this, 2), Functions.ON_ERROR_MISSING);
                cached.subscribe(observer);
                disposables.add(observer);
            }
        }

        if (menuOptions.pageViewing && article != null) {
            DocumentLoader item = new DocumentLoader(0, R.drawable.ic_pageview,
                    res.getString(R.string.page_view), null, new IssueActionHandler(this, article, 2));
            // Page view needs the network unless the article's issue is already in the local
            // library.
            item.enabled = NetworkUtils.isConnected() || AppComponent.getInstance().getLibrary().findIssue(article.source.getId()) != null;
            items.add(item);
        }

        if (menuOptions.textViewing && article != null) {
            DocumentLoader textViewItem = new DocumentLoader(0, R.drawable.ic_textview,
                    res.getString(R.string.text_view), null, new ArticleCallback(this, article, 1));
            items.add(textViewItem);
        }

        // This check does not require an article; isTranslateEnabled decides, and dismiss2 passes
        // true without one.
        if (menuOptions.translation && isTranslateEnabled) {
            DocumentLoader translateItem = new DocumentLoader(0, R.drawable.ic_translate_black_24dp, contextWrapper.getString(R.string.translate), null, new ClickActionHandler(this, article, 2));
            translateItem.restricted = true;
            translateItem.enabled = NetworkUtils.isConnected();
            items.add(translateItem);
        }

        if (menuOptions.commentsEnabled && article != null) {
            DocumentLoader commentsItem = new DocumentLoader(0, R.drawable.ic_comment,
                    res.getString(R.string.comments), null, new SkuQueryHandler(this, article, 2));
            commentsItem.restricted = true;
            commentsItem.enabled = article.isPaywalled() && NetworkUtils.isConnected();
            items.add(commentsItem);
        }

        if (menuOptions.bookmarksEnabled && article != null) {
            // The save item dismisses the popup before starting the collection flow, passing the
            // id set built from customSubmitFlag.
            ActionMenu bookmarkItem = new ActionMenu(res.getString(R.string.save_to_collection),
                    "", new MenuAction(article, menuItem, new SaveIdSet(customSubmitFlag)) {
                @Override
                public void perform() {
                    ArticlePopupMenu.this.dismiss();
                    ArticlePopupMenu.this.saveToCollection(this.article, this.ids, this.menuItem);
                }
            });
            saveItem = bookmarkItem;
            // The save item is shown checked when the article already has ids.
            bookmarkItem.setChecked(article.hasIds());
            bookmarkItem.restricted = true;
            bookmarkItem.enabled = NetworkUtils.isConnected();
            items.add(bookmarkItem);
        }

        if (menuOptions.listening && addListenItem) {
            DocumentLoader item = new DocumentLoader(0, R.drawable.ic_volume_up_black_24dp,
                    res.getString(R.string.btn_listen), null, new ToolbarActionHandler(this, article, 2));
            // Listening is restricted for non-premium users, and premium users can use it offline.
            item.restricted = !AppComponent.getInstance().getUser().isPremium();
            item.enabled = NetworkUtils.isConnected() || AppComponent.getInstance().getUser().isPremium();
            items.add(item);
        }

        // Without an article, sharing still appears when page sets are enabled.
        if (menuOptions.generalSharing && addShareFeature && (article != null || featureFlags.collectionsConfig.pageSetsEnabled)) {
            DocumentLoader shareItem = new DocumentLoader(R.drawable.ic_share_black_24dp,
                    res.getString(R.string.btn_share), new MenuAction(article, menuItem, new ShareIdSet(customSubmitFlag)) {
                @Override
                public void perform() {
                    ArticlePopupMenu.this.dismiss();
                    ArticlePopupMenu.this.handleAction(this);
                }
            });
            shareItem.restricted = true;
            shareItem.enabled = NetworkUtils.isConnected();
            items.add(shareItem);
        }

        if (menuOptions.copying && article != null) {
            DocumentLoader copyItem = new DocumentLoader(0, R.drawable.ic_copy, res.getString(R.string.menu_copy), null, new ImageCacheHandler(this, article));
            items.add(copyItem);
        }

        if (menuOptions.printing && showAdjustFontSize) {
            DocumentLoader adjustFontItem = new DocumentLoader(0, R.drawable.am_font,
                    res.getString(R.string.btn_font_size), null, new ResultAdapter(this, 3));
            items.add(adjustFontItem);
        }

        // The vote control is added as a custom-layout row, described by VoteControlItem.
        if (article != null && menuOptions.votingRestricted) {
            items.add(new VoteControlItem(article));
        }

        if (addSettings) {
            DocumentLoader item = new DocumentLoader(0, R.drawable.ic_settings_black_24dp,
                    res.getString(R.string.main_settings), null, new OpenSettingsHandler(this));
            items.add(item);
        }

        // The activity is checked again before showing. The popup appears when there are items, or
        // when bookmarks and page sets are both enabled even if there are none.
        Activity activity2 = PageNavigator.findActivity(context);
        if (activity2 != null && !activity2.isFinishing()
                && (!items.isEmpty() || menuOptions.bookmarksEnabled && featureFlags.collectionsConfig.pageSetsEnabled)) {
            // special case: only 1 item to show & it's settings icon
            if (items.size() == 1 && items.get(0).iconRes == R.drawable.ic_settings_black_24dp) {
                contextListener.openSettings();
            } else {
                View popupView;
                // Without an article and with page sets on, the page-set view wraps the items, and
                // page selection there also needs collections enabled; otherwise a plain ListView
                // shows them.
                if (article == null && menuOptions.bookmarksEnabled && featureFlags.collectionsConfig.pageSetsEnabled) {
                    popupView = new CreatePageSetContextView(context, items, section, customSubmitFlag, menuItem, new PageSetContextCallback(this), service, canSelectPages && featureFlags.collectionsConfig.collectionsEnabled);
                } else {
                    ListView view = new ListView(context);
                    view.setContentDescription(context.getString(R.string.text_view_feed_tools_more_list_view_content_description));
                    view.setAdapter(new MenuAdapter(context, items));
                    popupView = view;
                }

                setContentView(popupView);
                // Fixed width of 320 dp, which is 640 px at density 2.
                int width = (int) (320 * DeviceUtils.density);
                setWidth(width);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // With an anchor, the popup's top-left corner goes to the anchor's screen
                // position. Without one, it is centered horizontally on atX at height atY.
                // Example: atX 500 and a width of 640 give x = 500 - 320 = 180.
                if (anchorView != null) {
                    int[] location = new int[2];
                    anchorView.getLocationOnScreen(location);
                    showAtLocation(anchorView, Gravity.TOP | Gravity.START, location[0], location[1]);
                } else {
                    activity = PageNavigator.findActivity(context);
                    View parent = activity.findViewById(android.R.id.content);
                    showAtLocation(parent, Gravity.NO_GRAVITY, atX - width / 2, atY);
                }
            }
        }

        // Vote data: social/get is queried with the article's display name, the reply is parsed by
        // VoteParser.PARSER, and ResultDispatcher receives it keyed by that id. This runs whether
        // or not the popup was shown.
        if (article != null && NetworkUtils.isConnected()) {
            String articleId = article.getDisplayName();
            RestRequest request = new RestRequest(service, "social/get");
            request.addParameter("id", articleId);
            Single response = request.get();
            disposables.add(new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(
                    new io.reactivex.internal.operators.single.SingleMap<>(response, VoteParser.PARSER),
                    new ResultDispatcher(articleId, 3)).subscribe());
        }
    }

    /**
     * Menu row built from the article_vote_control layout, which VoteControlBinder fills for the
     * article; getMenu exposes the enclosing popup.
     */
    public final class VoteControlItem extends DocumentLoader {
        public VoteControlItem(Article article) {
            type = 0;
            layoutRes = R.layout.article_vote_control;
            binder = new VoteControlBinder(this, article);
        }

        public ArticlePopupMenu getMenu() {
            return ArticlePopupMenu.this;
        }
    }

    /**
     * Save path used by the bookmark item; it always allows the sign-in screen to open when the
     * user can't save yet.
     */
    public void saveToCollection(Article article, Set<Integer> ids, ArticleMenuItem menuItem) {
        performSave(article, ids, menuItem, Boolean.TRUE);
    }

    /**
     * Saves the article or page set when the user may act: a registered user on the menu item's
     * service, or a service that passes shouldSkipService or shouldSkipAnalytics. With collections
     * on, a CollectionsDialog opens; with them off, the article's read-later state is toggled.
     * Otherwise the save is queued for after sign-in, and the authorization screen opens with
     * request code 20004 when showSignInDialog is true.
     */
    public void performSave(final Article article, Set<Integer> ids, ArticleMenuItem menuItem, Boolean showSignInDialog) {
        if ((menuItem != null && menuItem.service != null && menuItem.service.isRegisteredUser())
                || ServiceHelpers.shouldSkipService(service)
                || ArticleJsonBuilder.shouldSkipAnalytics(service)) {
            if (featureFlags.collectionsConfig.collectionsEnabled) {
                // Preselected collections come from the menu item's page sets first, then from
                // updateCollections, and are null when neither exists.
                Set<String> selectedIds = null;
                if (menuItem != null && menuItem.pageSets != null) {
                    selectedIds = toIdSet(menuItem.pageSets);
                } else if (null != collectionIds) {
                    selectedIds = toIdSet(collectionIds);
                }

                Dialog dialog;
                if (article != null) {
                    dialog = new CollectionsDialog(context, service, pageSetJson, article.collections, article);
                } else {
                    CollectionsDialog collectionsDialog = new CollectionsDialog(context, service, selectedIds);
                    // For a page set, the loader receives a copy of ids, so later changes to the
                    // caller's set don't reach it.
                    collectionsDialog.controller = new PagesetCollectionsLoader(service, section, new HashSet<>(ids), menuItem, pageSetJson, selectedIds);
                    dialog = collectionsDialog;
                }
                dialog.show();
            } else {
                if (article != null) {
                    // Without collections, saving toggles read later, with PostEventAction as the
                    // callback that posts a bookmark event.
                    disposables.add(ServiceHelpers.toggleReadLater(service, article,
                            new PostEventAction(article)).subscribe());
                }
            }
        } else {
            // The task is queued before any sign-in screen opens, so it is stored even when
            // showSignInDialog is false.
            cache.add(new CommentLoadTask(this, article, ids, menuItem));

            // user not signed in so sign in first
            if (showSignInDialog) {
                PageNavigator navigator = AppComponent.getInstance().getSettingsStore();
                ContextThemeWrapper contextWrapper = context;
                NavigationHost navigationHost = PageNavigator.resolver.findHost(contextWrapper);
                navigator.showAuthorizationFragment(navigationHost != null ? navigationHost.getRouterFragment() : null, null, 20004);
            }
        }
    }
}
