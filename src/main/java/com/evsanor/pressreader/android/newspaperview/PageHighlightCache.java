package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import widgets.CacheUtils;

import app.catalog.IssuePage;
import app.catalog.TextLabel;

import java.util.List;

public final class PageHighlightCache {
    /**
     * Holds one page's words and the three most recent result lists.
     */
    public final v.e<String, List<TextLabel>> wordCache = new v.e<>(1);
    public final v.e<String, List<RectF>> rectCache = new v.e<>(3);
    public fp.k_2 highlightTask;
    public final vp.b_2<String> pendingLinks = new vp.b_2<>();
    public List<RectF> pageRects;
    public fp.f_2 loadTask;
    public IssuePage pageModel;

    /**
     * Cancels the running tasks before dropping state, so a late result can't be stored after the
     * cache is cleared.
     */
    public final void clear() {
        fp.k_2 task = this.highlightTask;
        if (task != null) {
            cp.b_2.dispose(task);
        }
        this.highlightTask = null;
        fp.f_2 consumer = this.loadTask;
        if (consumer != null) {
            cp.b_2.dispose(consumer);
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
