package app.article2;

import utils.DisposablesKt;
import kotlin.collections.CollectionsKt;
import analytics.CallbackDispatcher;
import analytics3.CompositeAnalyticsTracker;
import io.reactivex.disposables.CompositeDisposable;
import ads.AdProvider;
import app.bus.EventBus;
import app.catalog.Article;
import app.core.ServiceRepository;
import events.NetworkEvent;
import app.feed2.FeedProvider;
import app.marker.BaseViewModel;
import app.marker.Marker;
import app.marker.ViewEvent;
import pages.PageStore;
import app.remoteconfig.ActionConsumer;
import app.remoteconfig.AppConfiguration;
import app.signin.ArticleMappers;
import app.ui.TaskCallback;
import com.evsanor.pressreader.android.core.Service;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * View model for paging through the loaded articles; more articles are loaded
 * when the current position gets close to the end of the list.
 */
public final class ArticleFeedViewModel extends BaseViewModel {
    public final ServiceRepository serviceManager;
    public final CompositeAnalyticsTracker analyticsService;
    public final AdProvider advertisementFramework;
    /**
     * Flattened article list, built once on first read and then reused, so later changes to the
     * provider's articles are not picked up.
     */
    public final kotlin.Lazy loadedArticles;
    public int currentPosition;
    public boolean isLoadingMore;
    public Article article;
    public FeedProvider provider;
    public Service service;
    public PageStore pdfDocumentController;
    public CompositeDisposable subscriptions = new CompositeDisposable();
    public boolean isLoading;
    /** The articles to page through, published by init. */
    public final kotlinx.coroutines.flow.MutableStateFlow<List<Article>> articles =
            kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(java.util.Collections.<Article>emptyList());
    /** Emits each time the interstitial ad is closed. */
    public final kotlinx.coroutines.flow.MutableSharedFlow<kotlin.Unit> adClosed =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    /** When reading started (elapsed realtime), set by startTimer. */
    public long startTime;
    public final boolean pageViewEnabled;
    /** Counts the articles viewed towards the next interstitial. */
    public final InterstitialCounter interstitialCounter;

    public ArticleFeedViewModel(AppConfiguration applicationConfiguration, ServiceRepository serviceManager, CompositeAnalyticsTracker analyticsService,
                                AdProvider advertisementFramework) {
        Intrinsics.checkNotNullParameter(applicationConfiguration, "applicationConfiguration");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        Intrinsics.checkNotNullParameter(advertisementFramework, "advertisementFramework");
        this.serviceManager = serviceManager;
        this.analyticsService = analyticsService;
        this.advertisementFramework = advertisementFramework;
        this.interstitialCounter = new InterstitialCounter(advertisementFramework);
        this.pageViewEnabled = applicationConfiguration.reading.pageViewEnabled;
        // Lazy, so the list is built only on first read; provider must be set by then or
        // getProvider throws.
        loadedArticles = LazyKt.lazy(new LoadedArticles());
        // Network events are handled on the main thread, and the subscription sits in
        // subscriptions so onCleared disposes it.
        DisposablesKt.plusAssign(subscriptions, new io.reactivex.internal.operators.flowable.FlowableFilter<>(EventBus.instance.observe(NetworkEvent.class), ArticleMappers.errorLogger)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this, 1)));
    }

    @Override
    public final void onCleared() {
        // Disposes every subscription added here, including the network-event one and any page
        // load still running.
        subscriptions.clear();
    }

    @Override
    public final Marker createInitialState() {
        return ArticleEvent.Empty.INSTANCE;
    }

    @Override
    public final void handleAction(ViewEvent viewEvent) {
        Intrinsics.checkNotNullParameter(viewEvent, "event");
        // A position past the loaded list changes no state, but the near-end check below still
        // runs for it.
        if (viewEvent instanceof PositionEvent.OnPositionUpdate) {
            PositionEvent.OnPositionUpdate changeEvent = (PositionEvent.OnPositionUpdate) viewEvent;
            // Only positions inside the loaded list move the current article; the previous
            // position goes into the effect.
            if (changeEvent.newPosition < getLoadedArticles().size()) {
                int previousPosition = currentPosition;
                currentPosition = changeEvent.newPosition;
                Object element = getLoadedArticles().get(currentPosition);
                Intrinsics.checkNotNullExpressionValue(element, "loadedArticles[currentPosition]");
                article = (Article) element;
                ArticleEvent.ArticlePositionUpdate effect = new ArticleEvent.ArticlePositionUpdate(previousPosition, currentPosition);
                setState(effect);
            }
            // start loading more articles when the position is close to the end
            if (currentPosition >= (getLoadedArticles().size() - 3)) {
                // The flag is set before subscribing so that repeated position events do not start
                // a second load.
                if (!isLoadingMore && !getProvider().hasMore()) {
                    isLoadingMore = true;
                    subscriptions.add(getProvider().loadItems().subscribe(new ActionConsumer(this, 1), new TaskCallback(this, 2)));
                }
            }
        }
    }

    /**
     * Starts the feed at article: its provider, the PDF pages its previews come from, the service in
     * use, and the position of the article in the loaded list (0 when the list did not hold it).
     */
    public final void init(Article article, FeedProvider provider, PageStore pdfDocumentController) {
        this.article = article;
        this.provider = provider;
        this.pdfDocumentController = pdfDocumentController;
        // The articles are read with the service in use; a later NetworkEvent replaces it.
        this.service = serviceManager.getDefaultService();
        int index = getLoadedArticles().indexOf(article);
        // An article the feed has not loaded (a linked one) is read first, before the feed's.
        if (index < 0) {
            getLoadedArticles().add(0, article);
        }
        this.currentPosition = index < 0 ? 0 : index;
        articles.setValue(getLoadedArticles());
        setState(new ArticleEvent.ArticleInit(getLoadedArticles()));
    }

    /** Starts timing the reading, from the reader's attach. */
    public final void startTimer() {
        startTime = android.os.SystemClock.elapsedRealtime();
    }

    public final void onAdClosed() {
        adClosed.tryEmit(kotlin.Unit.INSTANCE);
    }

    /** The page preview shows only where page view is on and the reader has a mode. */
    public final boolean shouldHidePagePreview(app.articlemenu.ArticleSource2 mode) {
        return !pageViewEnabled || mode == app.articlemenu.ArticleSource2.None;
    }

    /** The pager moved to position: handled as a position event. */
    public final void onPageSelected(int position) {
        handleAction(new PositionEvent.OnPositionUpdate(position));
    }

    public final Article getCurrentArticle() {
        return getArticle();
    }

    public final int getCurrentIndex() {
        return currentPosition;
    }

    public final List<Article> getLoadedArticles() {
        return (List) loadedArticles.getValue();
    }

    /** Publishes the articles a feed provider has loaded as the new state. */
    public final void onArticlesLoaded(List<Article> articles) {
        setState(new ArticleEvent.ArticleLoaded(articles));
    }

    /**
     * Throws until a position inside the list has been accepted at least once.
     */
    public final Article getArticle() {
        Article article = this.article;
        if (article != null) {
            return article;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("article");
            throw null;
        }
    }

    /**
     * Throws if the provider was not assigned before first use.
     */
    public final FeedProvider getProvider() {
        FeedProvider feedProvider = this.provider;
        if (feedProvider != null) {
            return feedProvider;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("provider");
            throw null;
        }
    }

    /**
     * Builds the flat list with each article followed by its related articles, in order; a null
     * related list adds nothing. Example: A (related B, C) then D gives A, B, C, D.
     */
    private final class LoadedArticles extends Lambda implements Function0 {
        public LoadedArticles() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Iterable loadedArticles = getProvider().getArticles();
            Intrinsics.checkNotNullExpressionValue(loadedArticles, "provider.loadedArticles");
            ArrayList result = new ArrayList();
            Iterator iterator = loadedArticles.iterator();
            while (iterator.hasNext()) {
                Article article = (Article) iterator.next();
                List list = CollectionsKt.mutableListOf(new Article[]{article});
                List<Article> list2 = article.relatedArticles;
                if (list2 != null) {
                    list.addAll(list2);
                }
                kotlin.collections.CollectionsKt.addAll(result, list);
            }
            return result;
        }
    }
}
