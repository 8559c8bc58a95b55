/*
 * Flattens a feed provider's items into an ordered list of ArticleInfo and steps through it for
 * playback, posting an ArticleChangedEvent each time the position moves. The constructor fills the
 * list through a Single built from LoadItemsCallable and ItemsMapper, and the result goes to a
 * MultiEventConsumer. flowItems and index are the state that advance, previousArticle and
 * playCurrent read and change. Stepping near the end asks issueProvider.loadItems for more, mapped
 * through buildItems, and stepping near the start asks a SectionProvider to create items. Every
 * subscription is added to the inherited disposables.
 */
package app.flow;

import io.reactivex.disposables.CompositeDisposable;

import app.analytics.MultiEventConsumer;
import app.analytics.ReadingCallbacks;
import app.catalog.Article;
import app.ui.ResultConsumer;
import app.di3.AppComponent;
import app.events.ArticleChangedEvent;
import app.events.ReadyEvent;
import app.events.RefreshEvent;
import app.events.RetryEvent;
import app.feed2.FeedAppender;
import app.feed2.FeedProvider;
import app.feed2.SectionProvider;
import app.mappers.ItemsMapper;
import app.publications.hub.FlowMapper;
import app.reader.ArticleInfo;
import app.remoteconfig.ActionConsumer;
import kotlin.collections.CollectionsKt;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import homefeed.ArticleItem;
import homefeed.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.internal.operators.observable.ObservableMap;

import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

public final class IssueFlowPresenter extends BasePlayer {
    public final ArrayList flowItems;
    public int index;
    public final FeedProvider issueProvider;
    public final String productId;
    public final String region;

    /**
     * Keeps only ArticleItem entries and expands each into its article followed by its
     * relatedArticles, if that list is non-null. Each article is then wrapped with this
     * presenter's region. Example: [A with related [B, C], a non-article X, D with null related]
     * gives ArticleInfo for A, B, C, D in that order.
     */
    public final List<ArticleInfo> buildItems(List<? extends Item> flowObjects) {
        List items = CollectionsKt.filterIsInstance(flowObjects, ArticleItem.class);
        ArrayList list = new ArrayList<>();
        for (ArticleItem item : (ArrayList<ArticleItem>) items) {
            Article article = item.article;
            List group = CollectionsKt.mutableListOf(new Article[]{article});
            ArrayList childArticles = article.relatedArticles;
            if (childArticles != null) {
                group.addAll(childArticles);
            }
            CollectionsKt.addAll(list, group);
        }
        // The flattened list is a Collection, so its real size is used for the initial capacity;
        // 10 is only the fallback for non-collections.
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Article it : (ArrayList<Article>) list) {
            destination.add(new ArticleInfo(this.region, it));
        }
        return CollectionsKt.toList(destination);
    }

    public final void advance(boolean force) {
        // Without force, playback advances only when the filter accepts the current article. An empty
        // list would throw here.
        if (!force && !this.listener.matches((ArticleInfo) this.flowItems.get(this.index))) {
            return;
        }
        // At the last position nothing is posted, so index never goes past size - 1.
        if (this.index >= this.flowItems.size() - 1) {
            return;
        }
        // The index is incremented before the lookup, so the event carries the new article, marked
        // with ReadyEvent.
        postAction(new ArticleChangedEvent((ArticleInfo) this.flowItems.get(++this.index), ReadyEvent.INSTANCE));
        // Prefetches when the new position is among the last two. Example: size 5, moving to index
        // 3 gives 3 >= 3, so a load starts. ResultAdapter type 0 converts the loaded items with
        // buildItems and ResultConsumer receives them. Each further step inside that zone starts
        // another load.
        if (this.index >= this.flowItems.size() - 2) {
            CompositeDisposable disposables = this.disposables;
            Observable nextItems = this.issueProvider.loadItems();
            ResultAdapter adapter = new ResultAdapter(this, 0);
            disposables.add(new ObservableMap<>(nextItems, adapter).subscribe(new ResultConsumer(this, 9)));
        }
    }

    @Override
    public final int getArticleIndex() {
        return this.index;
    }

    /**
     * Behaves as one section: the section index is 0, sections and articles are null, and the
     * section navigation methods do nothing.
     */
    @Override
    public final int getSectionIndex() {
        return 0;
    }

    @Override
    public final String getLanguage() {
        return "en";
    }

    @Override
    public final List getSections() {
        return null;
    }

    @Override
    public final List getArticles(int sectionIndex) {
        return null;
    }

    @Override
    public final void openSection(int sectionIndex) {
    }

    @Override
    public final void previousArticle() {
        int index = this.index;
        // At the first article nothing is posted and no load starts.
        if (index == 0) {
            return;
        }
        ArrayList items = this.flowItems;
        index--;
        this.index = index;
        ArticleInfo article = (ArticleInfo) items.get(index);
        RetryEvent resumeState = RetryEvent.INSTANCE;
        // Going back is marked with RetryEvent, while going forward uses ReadyEvent.
        postAction(new ArticleChangedEvent(article, resumeState));
        // Only a SectionProvider is asked for earlier items, and only once the new index is 2 or
        // less. Example: stepping from 3 to 2 triggers it. The created items pass through
        // FlowMapper, FeedAppender and ReadingCallbacks before ActionConsumer receives them.
        if (this.index <= 2) {
            FeedProvider provider = this.issueProvider;
            if (provider instanceof SectionProvider) {
                CompositeDisposable disposables = this.disposables;
                SectionProvider sectionProvider = (SectionProvider) provider;
                Observable created = sectionProvider.createItems();
                FlowMapper flowMapper = new FlowMapper(sectionProvider, 1);
                // Fails with a NullPointerException here if createItems returned null, before any
                // subscription is made.
                Objects.requireNonNull(created);
                ObservableMap mapped = new ObservableMap<>(created, flowMapper);
                FeedAppender appender = new FeedAppender(sectionProvider, false);
                ObservableMap appended = new ObservableMap<>(mapped, appender);
                ReadingCallbacks consumer = new ReadingCallbacks(this, 4);
                disposables.add(new ObservableMap<>(appended, consumer).subscribe(new ActionConsumer(this, 9)));
            }
        }
    }

    @Override
    public final void nextSection() {
    }

    @Override
    public final void previousSection() {
    }

    @Override
    public final void playCurrent() {
        // Reposts the current article with RefreshEvent. If the list is still empty, ArrayList.get
        // throws.
        postAction(new ArticleChangedEvent((ArticleInfo) this.flowItems.get(this.index), RefreshEvent.INSTANCE));
    }

    @Override
    public final void playNext() {
        advance(true);
    }

    @Override
    public final void saveState() {
    }

    @Override
    public final void tryAdvance() {
        advance(false);
    }

    @Override
    public final boolean isPlayable() {
        // Depends only on whether the app's current user is signed in, not on the loaded items.
        return AppComponent.getInstance().getUser().isSignedIn();
    }

    public IssueFlowPresenter(String productId, FeedProvider provider, String region) {
        super();
        // A null provider throws here, before any field is set.
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.productId = productId;
        this.issueProvider = provider;
        this.region = region;
        // The list exists before the subscription, so the consumer never sees a null flowItems.
        this.flowItems = new ArrayList<>();
        MultiEventConsumer onItems = new MultiEventConsumer(this, 4);
        CompositeDisposable disposables = this.disposables;
        LoadItemsCallable callable = new LoadItemsCallable(this);
        SingleFromCallable fromCallable = new SingleFromCallable<>(callable);
        ItemsMapper mapper = ItemsMapper.INSTANCE;
        Single single = new SingleMap<>(fromCallable, mapper);
        // RxJava's ON_ERROR_MISSING sends a failed load to the global RxJava error handler instead
        // of handling it here.
        io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onItems, onError);
        // No scheduler is set, so SingleFromCallable calls the provider and buildItems
        // synchronously inside this constructor, on the calling thread.
        single.subscribe(observer);
        // Adding the observer lets the inherited disposables cancel the initial load together with
        // the later ones.
        disposables.add(observer);
    }
}
