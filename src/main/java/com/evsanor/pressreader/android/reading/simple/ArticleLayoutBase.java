/*
 * Holds the article, the header image and the page store that concrete article layouts read; it
 * draws nothing itself.
 */
package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.catalog.Article;
import app.catalog.CatalogItem;
import pages.PageStore;

/**
 * Base of the views that lay out one article: the article shown, its header image and the page
 * store its images are cut from when the issue is on the device (null when read online).
 */
public abstract class ArticleLayoutBase extends FrameLayout {

    public Article article;
    /**
     * Nothing in this class reads or sets it.
     */
    public CatalogItem image;
    public PageStore pageStore;

    public ArticleLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Article getArticle() {
        return article;
    }

    public PageStore getPageStore() {
        return pageStore;
    }

    /**
     * Only stores the given page store, which may be null; nothing is reloaded here.
     */
    public void setPdfController(PageStore pageStore) {
        this.pageStore = pageStore;
    }
}
