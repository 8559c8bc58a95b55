/*
 * Holds search highlighting state for a page: a one-entry cache of parsed page words, a
 * three-entry cache of computed highlight rectangles, the pending tasks, and a subject for link
 * signals. WordHighlightLoader reads and writes both caches while locking on each cache object,
 * and clear follows the same locking so eviction cannot interleave with a loader's get or put.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import widgets.CacheUtils;

import app.catalog.IssuePage;
import app.catalog.TextLabel;

import java.util.List;

public final class PageHighlightCache {
    /**
     * With capacity 1, only the most recently used page's word list is kept, and loading a word
     * list for another page evicts it.
     */
    public final androidx.collection.LruCache<String, List<TextLabel>> wordCache = new androidx.collection.LruCache<>(1);
    public final androidx.collection.LruCache<String, List<RectF>> rectCache = new androidx.collection.LruCache<>(3);
    public io.reactivex.internal.observers.LambdaObserver highlightTask;
    public final io.reactivex.subjects.PublishSubject<String> pendingLinks = io.reactivex.subjects.PublishSubject.create();
    public List<RectF> pageRects;
    public io.reactivex.internal.observers.CallbackCompletableObserver loadTask;
    public IssuePage pageModel;

    /**
     * Disposes whichever tasks are set, then drops the task, page and rect references and evicts
     * both caches, each under its own lock.
     */
    public final void clear() {
        io.reactivex.internal.observers.LambdaObserver task = this.highlightTask;
        if (task != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(task);
        }
        this.highlightTask = null;
        io.reactivex.internal.observers.CallbackCompletableObserver consumer = this.loadTask;
        if (consumer != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(consumer);
        }
        this.loadTask = null;
        this.pageModel = null;
        this.pageRects = null;
        synchronized (rectCache) {
            CacheUtils.evictAll(rectCache);
        }

        synchronized (wordCache) {
            CacheUtils.evictAll(wordCache);
        }

    }
}
