/*
 * Drives an article details screen: it holds the current article and its service, binds the tools
 * block, details view and page preview to them, and routes their callbacks to menus, dialogs and
 * navigation. The views come from suppliers invoked on each use, so a view may be null once the
 * screen is gone, and the code here checks for that before touching one. refreshArticle, through
 * updateService, must run before anything that calls getCurrentArticle, which throws while no
 * article is set. The constructor wires an ArticleMenuHelper back to this presenter, and
 * releaseListener detaches the view listener and releases that helper.
 */
package app.articlemenu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.library2.IssueOpener;
import app.library2.OpenNewspaperHelper;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import app.catalog.Article;
import app.catalog.Issue;
import app.catalog.IssuePage;
import app.common.RestrictedArticleCallback;
import app.library3.IssueItem;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.download.ArticleOptions;
import app.download.DownloadErrorHandler;
import app.feed2.FeedProvider;
import app.feed2.TextSearchProvider;
import app.navigation.PageNavigator;
import app.translation.TranslationDialog;
import app.translation.TranslationDialogHelper;
import app.util.ServiceHelpers;
import app.webviewer.BaseControllerFragment;

import java.util.Arrays;
import java.util.Locale;

public abstract class ArticleDetailsPresenter implements ArticleDetailsView.Listener {
    public Article currentArticle;
    public final BaseControllerFragment fragment;
    /**
     * Suppliers, not views: each call returns the view current at that moment, which may be null.
     */
    public final kotlin.jvm.functions.Function0<ArticleDetailsView> articleView;
    public final kotlin.jvm.functions.Function0<ArticleToolsBlock> toolsBlock;
    public final FeedProvider feedProvider;
    public final kotlin.jvm.functions.Function0<AnimatedPagePreview> previewView;
    /**
     * Starts as the default service; updateService replaces it with the service found by the
     * article issue's service name, and it is then used for the view, the preview and sharing.
     */
    public Service service;
    public ArticleMenuHelper toolbar;

    public ArticleDetailsPresenter(BaseControllerFragment fragment,
                                   kotlin.jvm.functions.Function0<? extends ArticleDetailsView> articleView,
                                   kotlin.jvm.functions.Function0<? extends ArticleToolsBlock> toolsBlock,
                                   FeedProvider feedProvider,
                                   kotlin.jvm.functions.Function0<? extends AnimatedPagePreview> _previewView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.articleView = (kotlin.jvm.functions.Function0<ArticleDetailsView>) articleView;
        this.toolsBlock = (kotlin.jvm.functions.Function0<ArticleToolsBlock>) toolsBlock;
        this.feedProvider = feedProvider;
        this.previewView = (kotlin.jvm.functions.Function0<AnimatedPagePreview>) _previewView;

        service = app.core.Services.getDefaultService();
        ArticleMenuHelper toolbar = new ArticleMenuHelper(fragment.getActivity());
        toolbar.service = app.core.Services.getDefaultService();
        toolbar.listener = new ArticleToolbarListener(this);
        // Only a text-search feed gives the menu an issue; for other feeds toolbar.issue is left
        // unset.
        if (feedProvider instanceof TextSearchProvider) {
            toolbar.issue = ((TextSearchProvider) feedProvider).layout.getIssue();
        }
        this.toolbar = toolbar;
    }


    /**
     * With both issue and service known, loads the issue's image for the article's page into the
     * preview; a known issue but no page leaves the preview unchanged, while no issue or no
     * service clears it.
     */
    public final void updatePreview(Article article, Service service) {
        AnimatedPagePreview invoke = this.previewView.invoke();
        if (invoke != null) {
            Issue issue = article.source;
            if (issue != null && service != null) {
                invoke.getVisibility();
                IssuePage issuePage = article.page;
                if (issuePage != null) {
                    invoke.loadPreview(article, issue.getImageUrl(service, issuePage.pageNumber), false, false);
                }
            } else {
                invoke.clear();
            }
        }
    }

    /**
     * Disposes the newspaper-open helper, detaches this presenter so the view sends no more
     * callbacks, and releases the menu helper; refreshArticle re-attaches the listener.
     */
    public final void releaseListener() {
        OpenNewspaperHelper.dispose();
        ArticleDetailsView invoke = this.articleView.invoke();
        if (invoke != null) {
            invoke.setListener(null);
        }
        ArticleMenuHelper articleMenuHelper = this.toolbar;
        if (articleMenuHelper != null) {
            articleMenuHelper.release();
        }
    }


    /**
     * Stores the article as current, then looks up the service by its issue item's service name;
     * with no source or no issue item the lookup is made with null.
     */
    public final void updateService(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        this.currentArticle = article;
        Issue issue = article.source;
        String serviceName = null;
        if (issue != null && issue.getIssue() != null) {
            Issue source = article.source;
            if (source != null) {
                IssueItem issueItem = source.getIssue();
                if (issueItem != null) {
                    serviceName = issueItem.getServiceName();
                }
            }
        }
        this.service = AppComponent.getInstance().getSearch().findServiceByName(serviceName);
    }

    /**
     * Shows the article menu at x, y with the given anchor view; does nothing if the menu helper
     * is null.
     */
    @Override
    public final void openArticle(Article article, int x, int y, View view) {
        ArticleDetailsView invoke = this.articleView.invoke();
        ArticleMenuHelper toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.showMenu(article, x, y, view, false);
        }
    }

    /**
     * Updates the preview only if the loaded article's title or headline matches the current one,
     * so a late load for another article cannot replace it; the search component's current service
     * is used, not this.service. Throws if no current article is set.
     */
    @Override
    public final void onArticleLoaded(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        if (kotlin.jvm.internal.Intrinsics.areEqual(getCurrentArticle().getTitleOrHeadline(), article.getTitleOrHeadline())) {
            updatePreview(article, AppComponent.getInstance().getSearch().getCurrentService());
        }
    }

    /**
     * updateService comes first because every step below reads getCurrentArticle and this.service.
     */
    public final void refreshArticle(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        updateService(article);
        ArticleToolsBlock invoke2 = this.toolsBlock.invoke();
        if (invoke2 != null) {
            invoke2.bind(getCurrentArticle(), true, new ArticleToolsCallback(this));
        }
        ArticleDetailsView invoke3 = this.articleView.invoke();
        if (invoke3 != null) {
            // Re-attaching the listener undoes releaseListener's detach. Unlike onMessage, which
            // re-passes the view's own content id, image and translation language, this passes
            // null for them and keeps only the view's mode.
            invoke3.setListener(this);
            invoke3.setArticle(getCurrentArticle(), this.service, null, null, invoke3.getMode(), null);
        }
        updatePreview(getCurrentArticle(), this.service);
    }

    /**
     * Three paths. Premium users of a skipped service choose collections. Other users of a
     * skipped service toggle read-later, with results to RestrictedArticleCallback and errors to
     * DownloadErrorHandler. Everyone else is asked to sign in.
     */
    public final void showArticleOptions(Article article) {
        Service service1 = app.core.Services.getDefaultService();
        if (service1 != null && ServiceHelpers.shouldSkipService(service1)) {
            if (AppComponent.getInstance().getConfig().settings.premium) {
                View view = this.articleView.invoke();
                // Nothing is shown when the view is gone.
                if (view != null) {
                    Dialog translationDialog = new dialogs.CollectionsDialog(view != null ? view.getContext() : null, service1, null, article.collections, article);
                    translationDialog.show();
                }
            } else {
                // The toggle result is observed on the main thread; ArticleMenuCallback, handed to
                // toggleReadLater, posts an ArticleEvent when invoked.
                io.reactivex.Completable p = ServiceHelpers.toggleReadLater(service1, article, new ArticleMenuCallback(article)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                DownloadErrorHandler errorHandler = DownloadErrorHandler.INSTANCE;
                RestrictedArticleCallback callback = new RestrictedArticleCallback(article, this, 4);
                // The observer takes the error consumer first and the completion action second, so
                // failures reach DownloadErrorHandler and completion reaches
                // RestrictedArticleCallback.
                p.subscribe(new io.reactivex.internal.observers.CallbackCompletableObserver(errorHandler, callback));
            }
        } else {
            View view2 = this.articleView.invoke();
            if (view2 != null) {
                AppComponent.getInstance().getSettingsStore().openSignIn(view2.getContext());
            }
        }
    }

    /**
     * Opens the article's source issue. It builds the request from the issue's year and date, the
     * article slug, and its page number (0 when it has no page), then fetches and opens it with
     * cache, open-after-order and summary enabled. A null article or source returns with nothing
     * opened.
     */
    public final void openNewspaperInfo(Article article) {
        BaseActivity activity;
        if (article == null || article.source == null) {
            return;
        }
        Issue issue = article.source;
        NewspaperInfo create = NewspaperInfo.create(issue.getYear(), issue.getDate());
        create.slug = article.slug;
        IssuePage issuePage = article.page;
        create.pageNumber = issuePage != null ? issuePage.pageNumber : 0;
        activity = this.fragment.getActivityAsBase();
        IssueOpener.OpenOptions openOptions = new IssueOpener.OpenOptions(create);
        openOptions.useCache = true;
        openOptions.openAfterOrder = true;
        openOptions.showSummary = true;
        OpenNewspaperHelper.fetchAndOpen(activity, openOptions, null);
    }

    /**
     * The article's dateText serves as its language code; nothing happens without the view, the
     * article or that code.
     */
    public final void showTranslationOptions(Article article) {
        ArticleDetailsView invoke = this.articleView.invoke();
        if (invoke != null && article != null && article.dateText != null) {
            Context context = invoke.getContext();
            // Shared with ArticleTranslationCallback, which reads its element later; it stays null
            // unless an original entry is built below.
            kotlin.jvm.internal.Ref.ObjectRef original = new kotlin.jvm.internal.Ref.ObjectRef<>();
            String languageIso = article.dateText;
            // Builds an original entry only when the view shows a translation into another
            // language: with code "fr" and a view translated to "en", it holds "fr" and "French"
            // plus the show_original label in parentheses, in an English default locale.
            if (invoke.getTranslatedLanguageIso() != null && !kotlin.jvm.internal.Intrinsics.areEqual(invoke.getTranslatedLanguageIso(), languageIso)) {
                String displayName = new Locale(languageIso).getDisplayName();
                String suffix = String.format(" (%s)",
                        Arrays.copyOf(new Object[]{context.getString(R.string.show_original)}, 1));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(suffix, "format(format, *args)");
                original.element = new ArticleOptions.Language(languageIso, displayName + suffix, new String[0]);
            }
            ArticleOptions.Language language = (ArticleOptions.Language) original.element;
            TranslationDialogHelper languageDialog = new TranslationDialogHelper(context, language);
            languageDialog.themeResId = R.style.Theme_Pressreader_Info_Dialog_Alert;
            languageDialog.article = article;
            languageDialog.viewMode = invoke.getMode();
            Issue issue = article.source;
            languageDialog.reader = issue != null ? issue.getIssue() : null;
            languageDialog.listener = new ArticleTranslationCallback(this, article, original, languageIso, context);
            languageDialog.showTranslationDialog();
        }
    }

    /**
     * Throws UninitializedPropertyAccessException until updateService has set the article; the
     * throw null after it is not reached.
     */
    public final Article getCurrentArticle() {
        Article article = this.currentArticle;
        if (article == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentArticle");
            throw null;
        }
        return article;
    }

    @Override
    public final void close() {
        this.fragment.popBackStack(0, null);
    }

    /**
     * Shows comments through the menu helper, flagging whether the view is in TextView mode; a
     * missing view counts as not TextView. A null article or helper does nothing.
     */
    @Override
    public final void listenArticle(Article article) {
        if (article != null) {
            ArticleMenuHelper articleMenuHelper = this.toolbar;
            if (articleMenuHelper != null) {
                ArticleDetailsView invoke = this.articleView.invoke();
                boolean z = (invoke != null ? invoke.getMode() : null) == ArticleSource2.TextView;
                articleMenuHelper.showComments(article, null, z);
            }
        }
    }

    /**
     * Same comments call as listenArticle, but for the current article, which must be set.
     */
    @Override
    public final void onPrevious() {
        ArticleMenuHelper articleMenuHelper = this.toolbar;
        if (articleMenuHelper != null) {
            Article currentArticle = getCurrentArticle();
            ArticleDetailsView invoke = this.articleView.invoke();
            boolean z = (invoke != null ? invoke.getMode() : null) == ArticleSource2.TextView;
            articleMenuHelper.showComments(currentArticle, null, z);
        }
    }

    /**
     * Pops the back stack exactly as close does.
     */
    @Override
    public final void onSubscribe() {
        this.fragment.popBackStack(0, null);
    }

    @Override
    public final void onNext() {
    }

    /** Opens the app settings in the router fragment of the article view's context. */
    @Override
    public final void openSettings() {
        View view = this.articleView.invoke();
        if (view != null) {
            AppComponent.getInstance().getSettingsStore().openSettings(PageNavigator.findRouterFragment(view.getContext()));
        }
    }

    /**
     * Opens the translation options for the current article, which must be set.
     */
    @Override
    public final void onSignIn() {
        showTranslationOptions(getCurrentArticle());
    }

    /** Shows the article's comments through the article menu helper, on the presenter's service. */
    @Override
    public final void onSecondaryActionClick(Article article) {
        // Passes true whatever the view's mode, unlike listenArticle.
        this.toolbar.showComments(article, null, true);
    }


}
