/*
 * Holds the state of an article preview screen. The layout size selector and the remote
 * configuration arrive through the constructor. The auto-translate presenter is taken from the
 * global AppComponent when the object is created. The other fields are public and mutable and are
 * filled in from outside after construction. When the view model is cleared, only the menu helper
 * held in session is released.
 */
package app.ui.listener;

import androidx.lifecycle.ViewModel;

import app.articlemenu.ArticleMenuHelper;
import app.articlemenu.PlatformLogger;
import app.catalog.Article;
import app.collections.ui.BaseFlowAdapter;
import app.di3.AppComponent;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import app.remoteconfig.AppConfiguration;

import autotranslate.AutoTranslatePresenter;

import kotlin.jvm.internal.Intrinsics;

import pages.PageStore;

public final class ArticlePreviewViewModel extends ViewModel {
    public PageStore controller;
    public BaseFlowAdapter gateway;
    public final PageSizeSelector layoutManager;
    public FeedActionListener sectionController;
    public ArticleMenuHelper session;
    /**
     * Public and mutable, so whoever opens a preview sets it; it starts as null.
     */
    public Article selectedArticle;
    public app.articlemenu.ReaderListener navigationState;
    public final AppConfiguration appConfiguration;

    public final AutoTranslatePresenter translationController;

    public ArticlePreviewViewModel(PageSizeSelector articlePreviewLayoutManager, AppConfiguration appConfiguration) {
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.layoutManager = articlePreviewLayoutManager;
        this.appConfiguration = appConfiguration;
        // Read from the AppComponent singleton at construction time, so that component must
        // already be set up before this view model is created.
        AutoTranslatePresenter autoTranslatePresenter = AppComponent.getInstance().translationController;
        Intrinsics.checkNotNullExpressionValue(autoTranslatePresenter, "getInstance().translationController");
        this.translationController = autoTranslatePresenter;
    }

    @Override
    public final void onCleared() {
        // session may never have been assigned, so release runs only when a helper is present.
        ArticleMenuHelper articleMenuHelper = this.session;
        if (articleMenuHelper != null) {
            articleMenuHelper.release();
        }
    }
}
