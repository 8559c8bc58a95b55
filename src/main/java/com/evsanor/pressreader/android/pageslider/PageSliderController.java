/*
 * Holds the state the page slider shares between its views: the document, its current page, its
 * page groups and sections, and an LRU cache of up to 20 decoded thumbnails keyed by page. Page
 * views and this class lock imageCache itself before touching it; notifyPagesReady evicts entries
 * so the views decode them again. reloadContent chooses the loading path. preloadPages handles
 * pages an offline store holds, emitting them after a one-second delay and subscribing on a
 * one-thread scheduler; otherwise loadDocumentPages runs on the io scheduler and delivers on the
 * main thread. notifyPagesReady casts this object, so an instance must also be a
 * PageSliderView.PageSliderContainer.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Bitmap;

import io.reactivex.disposables.Disposable;

import app.auth.DispatchCallbacks;

import app.catalog.IssuePage;
import app.core.TaskExecutor;
import app.di3.AppComponent;
import app.library3.TaskConsumer;
import app.library3.IssueItem;
import logging.Logger;
import app.service2.SubscriptionEmitter;

import com.evsanor.magnoliabn2.android.R;

import pages.PageStore;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import pageslider.DispatchRunnable;
import pageslider.SectionItem;

import androidx.collection.LruCache;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

/**
 * Loads and caches page images for the page slider.
 */
public class PageSliderController {

    /**
     * One cache entry for a page. The page views show a tint when needsRefresh is set, and the
     * logo when complete is set or there is no bitmap. An entry with needsRefresh set and complete
     * clear is dropped once the offline store holds its page.
     */
    public static final class CachedPage {
        public IssuePage page;
        public Bitmap bitmap;
        public boolean needsRefresh;
        public boolean complete;
    }

    /**
     * One core and one maximum thread over an unbounded queue, so the preload work subscribed here
     * runs one at a time. The idle thread ends after one second.
     */
    public static final ExecutorScheduler scheduler = new ExecutorScheduler(new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new TaskExecutor.NamedThreadFactory("PageSliderController")), false);
    public final int imageHeight = AppComponent.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public IssueItem document;
    public PageStore offlineStore;
    public ArrayList<SectionItem> loaders;
    public boolean loading;
    public HashMap<Integer, List<IssuePage>> pageGroups = new HashMap<>();
    public boolean paused;
    public IssuePage currentPage;
    public ZipFile zipFile;
    public ArrayList visiblePages = new ArrayList();
    /**
     * Holds at most 20 pages; the least recently used entry is dropped when a 21st is added.
     */
    public final LruCache<IssuePage, CachedPage> imageCache = new LruCache<>(20);
    public final HashSet<Integer> pendingPages = new HashSet<>();
    public final HashSet<Integer> requestedPages = new HashSet<>();
    /**
     * Disposables of the current loading run; preloadPages clears it first, which disposes the run
     * before it.
     */
    public final io.reactivex.disposables.CompositeDisposable requestQueue;
    /** Page loads of the current document; cleared when another document is set. */
    public final io.reactivex.disposables.CompositeDisposable loadTasks = new io.reactivex.disposables.CompositeDisposable();
    /** Set when the slider is released, so a running section walk stops early. */
    public volatile boolean cancelled;
    /** The pages of each section, keyed by the section's index among the document's sections. */
    public HashMap<Integer, List<IssuePage>> sectionPages = new HashMap<>();
    /** Numbers of the pages the device holds. */
    public final HashSet<Integer> localPages = new HashSet<>();
    public ArrayList<pageslider.SpreadLayout> spreads = new ArrayList<>();
    public ArrayList<SectionItem> sections = new ArrayList<>();

    public PageSliderController() {
        loaders = new ArrayList();
        requestQueue = new io.reactivex.disposables.CompositeDisposable();
    }

    public final void preloadPages() {
        // Clearing disposes any earlier preload or document load before a new one starts.
        requestQueue.clear();
        try {
            // Nothing is preloaded while loading is set, without a document, or when the document
            // has no layout or offline store.
            if (!loading && document != null) {
                if (document.layout != null && offlineStore != null) {
                    int pages = document.getNumber();
                    synchronized (pendingPages) {
                        ArrayList pagesAsList = new ArrayList();
                        // Page numbers run from 1 to document.getNumber() inclusive. Only pages
                        // that the offline store holds and that the layout can resolve are
                        // collected.
                        for (int i = 1; i <= pages; i++) {
                            if (offlineStore.hasPage(i)) {
                                IssuePage page = document.layout.getPage(i);
                                if (page != null) {
                                    pagesAsList.add(page);
                                }
                            }
                        }
                        if (!pagesAsList.isEmpty()) {
                            synchronized (requestedPages) {
                                ArrayList pagesMissing = new ArrayList();
                                Iterator it = pagesAsList.iterator();
                                while (it.hasNext()) {
                                    IssuePage page2 = (IssuePage) it.next();
                                    // Each page number is announced only once. For example, if the
                                    // store holds pages 1–3 and page 2 was requested before, only
                                    // pages 1 and 3 are added and passed to notifyPagesReady.
                                    if (!requestedPages.contains(page2.pageNumber)) {
                                        requestedPages.add(page2.pageNumber);
                                        pagesMissing.add(page2);
                                    }
                                }
                                notifyPagesReady(pagesMissing);
                            }
                        }
                        // Re-entering the same monitor is allowed because Java locks are
                        // reentrant. Pending pages are dropped from the work list, and i-- keeps
                        // the index on the element that slid into the removed slot.
                        synchronized (pendingPages) {
                            for (int i = 0; i < pagesAsList.size(); i++) {
                                if (pendingPages.contains(((IssuePage) pagesAsList.get(i)).pageNumber)) {
                                    pagesAsList.remove(i);
                                    i--;
                                }
                            }
                        }
                        if (!pagesAsList.isEmpty()) {
                            io.reactivex.disposables.CompositeDisposable queue = requestQueue;
                            Observable source = Observable.fromIterable(pagesAsList);
                            TimeUnit unit = TimeUnit.SECONDS;
                            Scheduler computation = io.reactivex.schedulers.Schedulers.computation();
                            Objects.requireNonNull(unit, "unit is null");
                            Objects.requireNonNull(computation, "scheduler is null");
                            // Each remaining page is emitted after a one-second delay on the
                            // computation scheduler.
                            io.reactivex.internal.operators.observable.ObservableDelay scheduledSource = new io.reactivex.internal.operators.observable.ObservableDelay<>(source, 1, unit, computation, false);
                            // Each page is mapped to a Single by DispatchCallbacks. Subscription
                            // happens on the one-thread scheduler declared above.
                            Observable mapped = new io.reactivex.internal.operators.observable.ObservableFlatMapSingle<>(scheduledSource, new DispatchCallbacks(this, 4), false).subscribeOn(scheduler);
                            io.reactivex.functions.Consumer emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
                            // Results are ignored. Errors go to RxJava's missing-error handler
                            // rather than to the catch below, which sees only failures raised
                            // while building the pipeline.
                            queue.add(mapped.subscribe(emptyConsumer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, emptyConsumer));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    public final IssuePage getCurrentPage() {
        // Filled lazily from the document's read position the first time it is asked for. It stays
        // null while there is no document or layout.
        if (currentPage == null && document != null && document.layout != null) {
            currentPage = document.layout.getPage(document.readPosition);
        }
        return currentPage;
    }

    public final int[] getPageRange(IssuePage page) {
        List<IssuePage> groupList = null;
        if (page != null && pageGroups != null) {
            // Returns the first group in the map that contains the page. If several groups share a
            // page, HashMap iteration order decides which one is used.
            Iterator<List<IssuePage>> it = pageGroups.values().iterator();
            while (it.hasNext()) {
                List<IssuePage> pages = it.next();
                if (pages.contains(page)) {
                    groupList = pages;
                    break;
                }
            }
        }
        if (groupList == null || groupList.isEmpty()) {
            return null;
        }
        int pageNumber = groupList.get(0).pageNumber;
        // Only the first and last pages of the group are read. A group of pages 4, 5, 6 gives {4,
        // 6}; a one-page group of 7 gives {7}; a page in no group gives null.
        int pageNumber2 = groupList.size() > 1 ? groupList.get(groupList.size() - 1).pageNumber : pageNumber;
        int min = Math.min(pageNumber, pageNumber2);
        int max = Math.max(pageNumber, pageNumber2);
        if (min == max) {
            return new int[]{min};
        }
        return new int[]{min, max};
    }

    public final SectionItem findLoader(IssuePage page) {
        if (page == null) {
            return null;
        }
        // Returns the first section item in list order that claims the page, or null.
        Iterator it = loaders.iterator();
        while (it.hasNext()) {
            SectionItem iter = (SectionItem) it.next();
            if (iter.containsPage(page)) {
                return iter;
            }
        }
        return null;
    }

    public final Disposable loadDocumentPages() {
        // The emitter runs on the io scheduler and its result is delivered on the main thread.
        Single single = new io.reactivex.internal.operators.single.SingleCreate<>(new SubscriptionEmitter(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new TaskConsumer(this, 4), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        single.subscribe(observer);
        // The observer is returned as the Disposable, so the caller can cancel the load;
        // reloadContent adds it to requestQueue.
        return observer;
    }

    public final void notifyPagesReady(List<IssuePage> pages) {
        if (!pages.isEmpty()) {
            ArrayList actualPages = new ArrayList();
            // Only pages that actually had a cache entry are collected. Removing under the cache
            // lock keeps this in step with page views reading the cache.
            synchronized (imageCache) {
                Iterator<IssuePage> it = pages.iterator();
                while (it.hasNext()) {
                    IssuePage page = it.next();
                    if (imageCache.remove(page) != null) {
                        actualPages.add(page);
                    }
                }
            }
            if (!actualPages.isEmpty()) {
                PageSliderView.PageSliderContainer container = (PageSliderView.PageSliderContainer) this;
                // The redraw is posted to the slider view's handler with the evicted pages.
                // Nothing is posted when none of the given pages were cached.
                container.getSliderView().handler.post(new DispatchRunnable(container, actualPages, 0));
            }

        }
    }

    public final IssuePage getCurrentPage2() {
        return getCurrentPage();
    }

    /** The page numbers of the section that starts with this page. */
    public final int[] sectionData(IssuePage sectionStart) {
        // The key is the page's index in the layout's page list. A page not in that list gives -1,
        // finds no entry and returns just its own number. With section pages 5, 6 and 7 stored
        // under its index, the result is {5, 6, 7}. A document with a layout must be set.
        List<IssuePage> starts = document.layout.getPages();
        List<IssuePage> pages = sectionPages.get(starts.indexOf(sectionStart));
        if (pages == null || pages.isEmpty()) {
            return new int[]{sectionStart.pageNumber};
        }
        int[] numbers = new int[pages.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = pages.get(i).pageNumber;
        }
        return numbers;
    }

    /**
     * Decodes the pages the device has: those in the offline store when one is set, else those in
     * the pages archive. A page only online keeps its placeholder until the reader's page store
     * holds it; the page view then decodes it again.
     */
    public final void reloadContent() {
        if (document == null) {
            return;
        }
        if (offlineStore != null) {
            preloadPages();
        } else {
            // Without an offline store, the pages come from the document's archive through the
            // io-scheduler load.
            requestQueue.add(loadDocumentPages());
        }
    }

    public final void setCurrentPage(IssuePage page) {
        if (page == null) {
            // A null page clears the current page without changing the document's read position.
            currentPage = null;
            return;
        }
        // getCurrentPage may first fill the current page from the read position. Setting the page
        // the document already reads therefore writes nothing back.
        IssuePage old = getCurrentPage();
        currentPage = page;
        if (old == null || old.pageNumber != page.pageNumber) {
            // Needs a document whenever a page is set.
            document.setReadPosition(page.pageNumber);
        }
    }
}
