/*
 * A row of article action icons (share, comment, bookmark, font, listen, more). Each constructor
 * resolves dependencies from the app's data component and inflates the layout. bind(article,
 * isTtsPlaying, listener) must run before any bookmark refresh. It works out an ActionsConfig,
 * then sets each icon's visibility, enabled state and tint from that config, the app features and
 * connectivity, and routes taps to the listener or the page navigator. It also rebuilds the evenly
 * weighted spacers and subscribes to a remote collections fetch and to bus events. Those
 * subscriptions live in one CompositeDisposable, which is cleared on every rebind and on detach.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Toast;

import app.ui.actions.ActionsConfig;

import app.catalog.Article;
import app.catalog.Issue;

import app.ui.callbacks.ActionClickDispatcher;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import comments.CollectionsCache;

import androidx.core.content.ContextCompat;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import app.ui.EventConsumer;
import app.ui.ResultConsumer;

import app.core.NetworkUtils;
import app.core.ServiceRepository;

import app.di3.AppComponent;
import app.di3.DataComponent;

import io.reactivex.disposables.CompositeDisposable;

import app.bus.EventBus;

import events.ActionCallsEvent;

import app.analytics.DispatchConsumer2;

import app.article.ArticleJsonBuilder;

import model.ErrorConsumer;

import app.navigation.PageNavigator;

import io.reactivex.internal.operators.observable.ObservableFilter;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import services.CollectionsExtractor;

import io.reactivex.internal.operators.single.SingleMap;

import app.util.DeviceUtils;

public class ArticleToolsBlock extends FrameLayout {

    public static final int NO_INDEX = 0;

    /**
     * Holds the subscriptions made in bind. It is cleared at the start of each bind, so results
     * for a previously bound article are dropped, and again when the view leaves the window.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set in initViews from the data component's providers, so each is non-null once any
     * constructor has returned.
     */
    public AppPreferences userSettings;
    public AppConfiguration appSettings;
    public ServiceRepository serviceProvider;
    public CollectionsCache contentService;

    /**
     * Its LayoutTransition is checked by updateBookmarkWhenIdle before the bookmark icon is
     * redrawn.
     */
    public ViewGroup toolsRoot;
    public ImageView shareIcon;
    public ImageView commentIcon;
    public ImageView bookmarkIcon;
    public ImageView fontIcon;
    public ImageView listenIcon;
    public ImageView moreIcon;

    /**
     * Both stay null until bind runs, and updateBookmarkIcon reads both of them.
     */
    public ActionsConfig toolsState;
    public Article article;

    /**
     * Every constructor calls initViews, so each creation path inflates the layout and resolves
     * the same dependencies.
     */
    public ArticleToolsBlock(Context context) {
        super(context);

        initViews();
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * Offline, a long toast is shown and nothing else happens. Online, the result of
     * ArticleJsonBuilder.shouldSkipAnalytics for the default service picks the path: false sends
     * the user to the default issues screen, and true calls listener.onShare.
     */
    public static void onShareClicked(ArticleToolsBlock block, ArticleToolsListener listener) {
        boolean shouldPreventAction = false;
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(block.getContext(), block.getContext().getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show();
            shouldPreventAction = true;
        }
        if (!shouldPreventAction) {
            if (!ArticleJsonBuilder.shouldSkipAnalytics(block.serviceProvider.getDefaultService())) {
                block.getPageController().showDefaultIssues(block.getContext());
            } else {
                listener.onShare();
            }
        }
    }

    /** Comments are read online only: offline the tap shows a long toast, online the listener opens them. */
    public static void handleCommentClick(ArticleToolsBlock block, Article article, ArticleToolsListener listener) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(block.getContext(), block.getContext().getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        listener.onComment();
    }

    /**
     * The article counts as offline when it has no source issue or that issue's getIssue() is
     * null. An offline article on a non-Free subscription whose default service is a device
     * account goes to the default issues screen; every other case calls listener.onListen. The
     * configuration is read from AppComponent here, not from the appSettings field.
     */
    public static void onListenClicked(ArticleToolsBlock block, Article article, ArticleToolsListener listener) {
        Issue i = article.source;
        boolean isOfflineIssue = i == null || i.getIssue() == null;
        AppConfiguration appConfiguration = AppComponent.getInstance().getAppConfiguration();

        boolean showDefaultIssues = isOfflineIssue && appConfiguration.subscription.type != AppConfiguration.SubscriptionType.Free && block.serviceProvider.getDefaultService().isDeviceAccount();
        if (showDefaultIssues) {
            block.getPageController().showDefaultIssues(block.getContext());
        } else {
            listener.onListen();
        }
    }

    /**
     * Dependencies are fetched before inflating. The two-argument inflate attaches the layout to
     * this view, which is why the findViewById calls that follow can find the icons.
     */
    public final void initViews()  {
        DataComponent component = AppComponent.getInstance().dataComponent;
        contentService = component.collectionsCacheProvider.get();
        appSettings = component.appConfigurationProvider.get();
        userSettings = component.preferencesProvider.get();
        serviceProvider = component.serviceRepositoryProvider.get();

        LayoutInflater.from(getContext()).inflate(R.layout.article_tools_block, this);

        toolsRoot = findViewById(R.id.tools_root);
        shareIcon = findViewById(R.id.tools_share_icon);
        commentIcon = findViewById(R.id.tools_comment_icon);
        bookmarkIcon = findViewById(R.id.tools_bookmark_icon);
        fontIcon = findViewById(R.id.tools_font_icon);
        listenIcon = findViewById(R.id.tools_listen_icon);
        moreIcon = findViewById(R.id.tools_more_icon);
    }

    /**
     * The icon is shown filled and green when the article has a bookmarkId or hasIds() is true.
     * Otherwise it shows the outline and is white only when online with bookmarks enabled in
     * toolsState, and grey in every other case.
     */
    public final void updateBookmarkIcon() {
        boolean isNetworkConnected = NetworkUtils.isConnected();
        if (article.bookmarkId != null || article.hasIds()) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_filled);
            bookmarkIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.pressreader_main_green));
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            tintIcon(isNetworkConnected && toolsState.bookmarksEnabled, bookmarkIcon);
        }
    }

    /**
     * LayoutTransition calls endTransition once per animated child, so the listener waits until
     * isRunning() turns false and then removes itself. The icon is therefore updated once, after
     * the last animation ends; with no transition running, it updates at once.
     */
    public final void updateBookmarkWhenIdle() {
        LayoutTransition transition = toolsRoot.getLayoutTransition();
        if (transition != null && transition.isRunning()) {
            transition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {}

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    if (transition != null && !transition.isRunning()) {
                        transition.removeTransitionListener(this);
                        updateBookmarkIcon();
                    }
                }
            });
        } else {
            updateBookmarkIcon();
        }
    }

    /**
     * White marks an icon as active and grey_1 as inactive. This is colour only; the enabled state
     * is set separately by the callers.
     */
    public final void tintIcon(boolean activated, ImageView imageView) {
        if (activated) {
            imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_1));
        }
    }

    /**
     * True as soon as any one condition holds: general sharing off, comments feature off, article
     * not paywalled, bookmarks feature off, or a tablet. It is false only for a paywalled article
     * on a phone with sharing, comments and bookmarks all on.
     */
    public static boolean isListenAllowed(Article article, ActionsConfig actions, AppConfiguration config) {
        return (!actions.generalSharing || !config.features.commentsEnabled || !article.isPaywalled() || !config.features.bookmarksEnabled || DeviceUtils.isTablet());
    }

    public final void bind(Article article, boolean isTtsPlaying, ArticleToolsListener listener) {
        this.article = article;

        Service service = serviceProvider.getDefaultService();
        // An article with a source issue takes its config from that publication's issue; one
        // without a source gets a config built from the article itself.
        this.toolsState = article.source != null
                ? ActionsConfig.fromPublication(article.source.getIssue(), service)
                : ActionsConfig.forArticle(service, article);

        boolean isNetworkConnected = NetworkUtils.isConnected();

        // Share visibility follows generalSharing, while its enabled state and tint follow
        // connectivity alone.
        shareIcon.setVisibility(toolsState.generalSharing ? VISIBLE : GONE);
        shareIcon.setEnabled(isNetworkConnected);
        tintIcon(isNetworkConnected, shareIcon);
        shareIcon.setOnClickListener(v -> onShareClicked(this, listener));

        // With the comments feature off, the icon is hidden and its enabled state is left as it
        // was. With it on, the icon is shown only for paywalled articles.
        if (!appSettings.features.commentsEnabled) {
            commentIcon.setVisibility(GONE);
        } else {
            commentIcon.setVisibility(article.isPaywalled() ? VISIBLE : GONE);
            commentIcon.setEnabled(isNetworkConnected);
        }
        // && binds tighter than ||, so this reads (online and paywalled) or local TTS. For
        // example, offline with local TTS on still tints the icon white.
        tintIcon(isNetworkConnected && article.isPaywalled() || getUserSettings().isUseLocalTts(), commentIcon);
        commentIcon.setOnClickListener(v -> listener.onComment());

        // The bookmark shows only when both the app feature and the issue config allow it.
        if (!appSettings.features.bookmarksEnabled || !toolsState.bookmarksEnabled) {
            bookmarkIcon.setVisibility(GONE);
        } else {
            bookmarkIcon.setVisibility(VISIBLE);
            bookmarkIcon.setEnabled(isNetworkConnected && toolsState.bookmarksEnabled);
        }
        // This tint is applied on every bind. updateBookmarkWhenIdle later replaces it with green
        // for an article that is already bookmarked.
        tintIcon(isNetworkConnected && toolsState.bookmarksEnabled, bookmarkIcon);
        bookmarkIcon.setOnClickListener(v -> listener.onBookmark());

        fontIcon.setOnClickListener(new ActionClickDispatcher(this, 6));

        boolean isListenAllowed = isListenAllowed(article, toolsState, appSettings);
        // Listen is visible only when the config allows listening and isListenAllowed passes.
        listenIcon.setVisibility(!toolsState.listening || !isListenAllowed ? GONE : VISIBLE);
        listenIcon.setOnClickListener(v -> onListenClicked(this, article, listener));

        moreIcon.setOnClickListener(v -> listener.onMore(v));

        // Each true condition adds one to the count, and the more icon hides only when the count
        // is zero. Because !isTtsPlaying adds one by itself, the icon is always shown while TTS is
        // not playing. With TTS playing and only copying enabled, the count is 1 and the icon
        // stays visible.
        int hiddenItems = (toolsState.copying ? 1 : 0) +
                (toolsState.votingRestricted ? 1 : 0) +
                (toolsState.translation ? 1 : 0) +
                (toolsState.listening && !isListenAllowed ? 1 : 0) +
                (!isTtsPlaying ? 1 : 0);
        if (hiddenItems == 0) {
            moreIcon.setVisibility(View.GONE);
        } else {
            moreIcon.setVisibility(View.VISIBLE);
        }

        // Rebuild the flexible spaces so the visible tools are spread evenly
        LinearLayout toolsLayout = (LinearLayout)getChildAt(0);
        // The index moves on only when the child is kept, because removing a child shifts the
        // later ones down by one. Clearing spacers from an earlier bind stops them from piling up.
        for (int i = 0; i < toolsLayout.getChildCount(); ) {
            if (toolsLayout.getChildAt(i) instanceof Space) {
                toolsLayout.removeViewAt(i);
            } else {
                i++;
            }
        }

        // Width 0 with weight 1 makes every spacer take an equal share of the leftover width.
        Space spaceStart = new Space(getContext());
        spaceStart.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
        toolsLayout.addView(spaceStart, 0);

        // The loop starts at 1 to skip the leading spacer. After each visible child a spacer is
        // inserted, and ++i steps past it so it is never visited. For example, [spacer, share,
        // comment(GONE), bookmark] becomes [spacer, share, spacer, comment, bookmark, spacer],
        // giving n+1 spacers for n visible tools.
        for (int i = 1; i < toolsLayout.getChildCount(); i++) {
            View childView = toolsLayout.getChildAt(i);
            if (childView.getVisibility() == VISIBLE) {
                View space = new Space(getContext());
                space.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
                toolsLayout.addView(space, ++i);
            }
        }
        // The bookmark is refreshed last, after the visibility changes above that may have started
        // a layout transition.
        updateBookmarkWhenIdle();

        disposables.clear();
        // Collections are requested only for articles without ids. The result is switched to the
        // main thread, mapped by CollectionsExtractor and passed to an EventConsumer on this view;
        // errors go to ErrorConsumer.
        if (!article.hasIds()) {
            Single collections = contentService.fetchCollectionsRemote(serviceProvider.getDefaultService(), this.article.getDisplayName())
                            .observeOn(AndroidSchedulers.mainThread());
            Single mapped = new SingleMap<>(collections, CollectionsExtractor.INSTANCE);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new EventConsumer(this, 5), ErrorConsumer.INSTANCE);
            mapped.subscribe(observer);
            disposables.add(observer);
        }

        // Bus events of type ActionCallsEvent are observed on the main thread and filtered by a
        // ResultConsumer bound to this article before they reach a DispatchConsumer2 on this view.
        disposables.add(new io.reactivex.internal.operators.flowable.FlowableFilter<>(EventBus.INSTANCE.listen(ActionCallsEvent.class)
                .observeOn(AndroidSchedulers.mainThread()), new ResultConsumer(article, 5))
                .subscribe(new DispatchConsumer2(this, 12)));
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing here stops any fetch or bus event from reaching this view once it is off
        // screen.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    /**
     * These are the callbacks that bind and the static click handlers call.
     */
    public interface ArticleToolsListener {
        void onShare();
        void onComment();
        void onBookmark();
        void onMore(View v);
        void onListen();
    }

    private AppPreferences getUserSettings() {
        return userSettings;
    }

    /**
     * The navigator is looked up from AppComponent on every call and is never cached.
     */
    private PageNavigator getPageController() {
        return AppComponent.getInstance().getPageNavigator();
    }
}
