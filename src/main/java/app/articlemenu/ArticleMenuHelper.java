/*
 * Builds the article action popup and routes its callbacks to an ArticleMenuListener. showMenu
 * picks one of three paths from the article's source issue. With no source issue, the config is
 * built straight from the article and printing is off. With a local issue, restrictions cached on
 * disk are tried first; otherwise a server request runs behind a progress dialog and hands its
 * outcome to RestrictionsResultHandler or RestrictionsErrorHandler. Every other case goes to
 * showDefaultMenu. Every popup is built through showPopup, which keeps the view in popup so
 * release can destroy it, and pending requests sit in disposables until the next showMenu or
 * release.
 */
package app.articlemenu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import params.AnalyticsEvent;
import app.catalog.Article;
import app.catalog.Issue;
import app.catalog.IssuePage;
import app.catalog3.Publication;
import app.comments2.CommentsDialog;
import app.core.FileStorage;
import app.di3.AppComponent;
import app.dispatch2.DialogCancelListener;
import app.handler.MultiCallbackHandler;
import app.library3.IssueItem;
import logging.Logger;
import app.menu.ArticleMenuItem;
import app.navigation.PageNavigator;
import app.remoteconfig.AppConfiguration;
import app.service2.RestrictionsMapper;
import app.ui.actions.ActionsConfig;
import app.ui.actions.ActionsView;
import app.ui.actions.ActionsViewBuilder;
import app.util.ArticleActionCallbacks;
import app.util.DeviceUtils;
import streams.StreamUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ArticleMenuHelper {
    public Context context;
    public IssueItem issue;
    public Service service;
    /**
     * Holds the in-flight restrictions request; showMenu clears it so an earlier request is
     * cancelled, and release disposes it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Must be set before any menu is shown, because showPopup and showCommentMenu call getSource
     * on it; release sets it to null.
     */
    public ArticleMenuListener listener;
    /**
     * Only the most recently built view is kept here, and it is the one release destroys.
     */
    public ActionsView popup;
    /**
     * Exists only while restrictions are being fetched; dismissProgress sets it back to null so
     * the next fetch creates a fresh dialog.
     */
    public volatile ProgressDialog progressDialog;

    public ArticleMenuHelper(Context context) {
        this.context = context;
    }

    public final void showMenu(Article article, int x, int y, View anchor, boolean showTranslation) {
        // Clearing first cancels any restrictions request from an earlier call, so its result
        // cannot open a second popup over this one.
        disposables.clear();
        dismissProgress();

        Issue issue = article.source;

        if (issue == null) {
            ActionsConfig actionsConfig = ActionsConfig.forArticle(resolveService(article), article);
            ActionsView popup = showPopup(article, actionsConfig);
            // The view is already built at this point, so the change goes to the config the popup
            // holds before it is shown.
            popup.getActionsConfig().printing = false;
            popup.setAnchor(anchor);
            IssuePage page = article.page;
            // An article with no page is shown with page number 0.
            popup.showArticleMenuAt(article, null, x, y, page == null ? 0 : page.pageNumber);
        } else if (issue.getIssue() != null && article.source.getIssue().isLocal) {
            // restrictions cached on disk are used before asking the server
            File configFile = new File(FileStorage.getCacheSubdirectory("restrictions"), article.source.getId2());
            IssueItem issueItem = article.source.getIssue();
            ActionsConfig actionsConfig = null;
            Service service = resolveService(article);
            try {
                if (configFile.exists()) {
                    String restrictionsJson = StreamUtils.readAll(new FileInputStream(configFile)).toString();
                    JsonElement jsonElement = new JsonParser().parse(restrictionsJson);
                    // A parse failure or non-object JSON in the cache also leaves actionsConfig
                    // null.
                    if (jsonElement != null && jsonElement.isJsonObject()) {
                        actionsConfig = ActionsConfig.fromJsonRestrictions(jsonElement.getAsJsonObject(), issueItem, service);
                    }
                }
            } catch (IOException | JsonParseException e) {
                // Read and parse errors are only logged; actionsConfig stays null and the code
                // falls through to the server request.
                Logger.logException(e);
            }

            if (actionsConfig != null) {
                // showTranslation is passed as false here, so showMenuWith turns printing off for
                // menus built from cached restrictions.
                showMenuWith(article, anchor, x, y, actionsConfig, false);
            } else {

                // A dialog that is still showing is reused, so repeated calls during a fetch do
                // not stack dialogs.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = AppComponent.getInstance().getFileManager().showProgressDialog(context,
                            AppComponent.getInstance().appContext.getResources().getString(R.string.dlg_processing),
                            true,
                            null);
                    progressDialog.setCanceledOnTouchOutside(true);
                    // Cancelling the dialog, including by a touch outside it, is handed to a
                    // DialogCancelListener built with this helper.
                    progressDialog.setOnCancelListener(new DialogCancelListener(this, 1));
                }
                CompositeDisposable disposables = this.disposables;
                String issueId = article.source.getId2();
                IssueItem restrictedIssue = article.source.getIssue();
                Service requestService = resolveService(article);
                RestRequest request = new RestRequest(requestService, "contentRestrictions/issues");
                // The request asks the server for the restrictions of this one issue, keyed by its
                // getId2 value, the same key used for the cache file.
                request.addParameter("issues", issueId);
                Single response = request.get();
                RestrictionsMapper mapper = new RestrictionsMapper(issueId, restrictedIssue, requestService);
                // The mapper turns the response into restrictions for this issue, and observeOn
                // moves the handlers to the main thread so they can show views.
                Single restrictions = new SingleMap<>(response, mapper).observeOn(AndroidSchedulers.mainThread());
                RestrictionsResultHandler resultHandler = new RestrictionsResultHandler(this, article, anchor, x, y);
                // Both handlers get the same article, anchor and position so they can show the
                // menu where it was asked for; only the error path also receives showTranslation.
                RestrictionsErrorHandler errorHandler = new RestrictionsErrorHandler(this, article, anchor, x, y, showTranslation);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(resultHandler, errorHandler);
                restrictions.subscribe(observer);
                // Registering the observer lets the next showMenu or release cancel this request.
                disposables.add(observer);

            }

        } else {
            // Reached when the source issue has no IssueItem or its IssueItem is not local.
            showDefaultMenu(article, anchor, x, y, showTranslation);
        }
    }

    /**
     * Passes a null config to showPopup, so no translation masking happens there; the masking is
     * done below on the popup's own config. Text viewing and printing are off, page viewing
     * follows remote config, and listening needs both the remote switch and either no helper issue
     * or one that supports radio.
     */
    public final void showDefaultMenu(Article article, View anchor, int x, int y, boolean showTranslation) {
        AppConfiguration appConfig = AppComponent.getInstance().getConfig();
        ActionsView popup = showPopup(article, null);

        popup.getActionsConfig().translation &= isPopupAllowed();
        popup.getActionsConfig().textViewing = false;
        popup.getActionsConfig().pageViewing = appConfig.reading.pageViewEnabled;
        popup.getActionsConfig().printing = false;
        popup.getActionsConfig().listening = (this.issue == null || this.issue.isRadioSupported()) && appConfig.reading.listenEnabled;

        if (!showTranslation) {
            ActionsConfig config = popup.getActionsConfig();
            boolean listening = config.listening;
            config.listening = !ArticleToolsBlock.isListenAllowed(article, popup.getActionsConfig(), appConfig) & listening;

            // When the source issue has an IssueItem, listening is further limited to items that
            // support radio.
            if (article.source.getIssue() != null) {
                popup.getActionsConfig().listening &= article.source.getIssue().isRadioSupported();
            }

            // Without translation, comments, bookmarks and general sharing are also switched off.
            popup.getActionsConfig().commentsEnabled = false;
            popup.getActionsConfig().bookmarksEnabled = false;
            popup.getActionsConfig().generalSharing = false;
        }

        popup.setAnchor(anchor);

        IssuePage page = article.page;
        popup.showArticleMenuAt(article, null, x, y, page == null ? 0 : page.pageNumber);
    }

    /**
     * Builds a menu for a comment rather than an article: the config comes from the service field
     * with no article, and no article is set on the builder. The service field must therefore
     * already be set. The menu is placed only by the anchor, since the position and page are all
     * 0.
     */
    public final void showCommentMenu(ArticleMenuItem comment, View anchor) {
        ActionsConfig config = ActionsConfig.forArticle(service, null);
        CommentMenuCallbacks callbacks = new CommentMenuCallbacks();
        ActionsViewBuilder builder = new ActionsViewBuilder(PageNavigator.findActivity(context));
        builder.service = service;
        builder.actionsConfig = config;
        builder.host = listener.getSource();
        builder.listener = callbacks;
        ActionsView popup = builder.buildView();
        this.popup = popup;
        popup.setAnchor(anchor);

        popup.getActionsConfig().textViewing = false;
        popup.getActionsConfig().pageViewing = false;
        popup.getActionsConfig().generalSharing = true;

        popup.showArticleMenuAt(null, comment, 0, 0, 0);
    }

    public final void showMenuWith(Article article, View anchor, int x, int y, ActionsConfig actionsConfig, boolean showTranslation) {
        ActionsView popup = showPopup(article, actionsConfig);

        popup.getActionsConfig().textViewing = false;
        popup.getActionsConfig().pageViewing = AppComponent.getInstance().getConfig().reading.pageViewEnabled;
        // Printing follows the showTranslation flag, so the cached-restrictions path, which passes
        // false, never offers printing.
        popup.getActionsConfig().printing = showTranslation;
        // Listening needs both the restriction config and the remote listenEnabled switch.
        popup.getActionsConfig().listening = actionsConfig.listening && AppComponent.getInstance().getConfig().reading.listenEnabled;
        popup.setAnchor(anchor);

        IssuePage page = article.page;
        popup.showArticleMenuAt(article, null, x, y, page == null ? 0 : page.pageNumber);
    }

    /**
     * Translation in a given config is masked by isPopupAllowed before the view is built. The
     * callbacks forward menu events to the listener; onEvent ignores its arguments. The article
     * captured here is the one used later by onOpenArticle.
     */
    public final ActionsView showPopup(final Article article, final ActionsConfig actionsConfig) {
        if (actionsConfig != null) {
            actionsConfig.translation &= isPopupAllowed();
        }

        ArticleActionCallbacks callbacks = new ArticleActionCallbacks() {
            @Override
            public void onMessage(String s, int i) {
                listener.onMessage(s);
            }

            @Override
            public void onItemSelected(AnalyticsEvent analyticsEvent) {
                listener.onItemSelected(analyticsEvent);
            }

            @Override
            public void onEvent(String category, String action) {
            }

            @Override
            public void onOpenArticle() {
                // Opens the article this popup was built for through openArticle.
                ArticleMenuHelper.this.openArticle(article);
            }

            @Override
            public void onArticleOpened(Article article) {
                listener.onOpenArticle(article);
            }

            @Override
            public void onArticleDeleted(Article article) {
                listener.onArticleDeleted(article);
            }

            @Override
            public void onShowComments(Article article) {
                // Comments open in article-reader mode only when the popup is hosted by the text
                // view.
                showComments(article, null, listener.getSource() == ArticleSource2.TextView);
            }

            @Override
            public void onArticleAction(Article article, View anchor) {
                listener.onArticleAction(article, anchor);
            }
        };

        ActionsViewBuilder builder = new ActionsViewBuilder(PageNavigator.findActivity(context));
        builder.service = resolveService(article);
        builder.article = article.source;
        builder.actionsConfig = actionsConfig;
        builder.host = listener.getSource();
        builder.listener = callbacks;

        // Replaces the previously stored view, so only the latest one is known to release.
        popup = builder.buildView();
        return popup;
    }

    /**
     * Ends the helper's use: the listener is dropped, pending requests are disposed and the last
     * popup is destroyed.
     */
    public final void release() {
        listener = null;
        disposables.dispose();
        ActionsView popup = this.popup;
        if (popup != null) {
            popup.destroy();
        }
    }

    /**
     * Can be called when no dialog exists; nulling the field makes the next fetch create a new
     * dialog.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Uses the service named by the source issue's IssueItem; when the article has no source or no
     * IssueItem, null is passed and getServiceOrDefault chooses.
     */
    public final Service resolveService(Article article) {
        return AppComponent.getInstance().getSearch()
                .getServiceOrDefault(article.source != null && article.source.getIssue() != null
                        ? article.source.getIssue().getServiceName() : null);
    }

    /**
     * Checks run in order: translation disabled for articles gives false; translation marked
     * always available gives true; otherwise the auto-translation repository decides. For example,
     * with articles enabled and always-available off, the answer is whatever
     * isAutoTranslationEnabled returns.
     */
    public final boolean isPopupAllowed() {
        if (!AppComponent.getInstance().getConfig().articles.translationEnabled) {
            return false;
        }
        if (AppComponent.getInstance().getConfig().translation.alwaysAvailable) {
            return true;
        }

        return AppComponent.getInstance().imageLoader.autoTranslationRepository.isAutoTranslationEnabled();
    }

    /**
     * With a helper issue, the issue opening is tracked and an issue bundle is built from its
     * metadata and the service field's name, so service must be set. Without one, a shared-object
     * bundle is built from the article. With neither, an empty bundle is still opened.
     */
    public final void openArticle(Article article) {
        Bundle b = new Bundle();

        if (issue != null) {
            Activity activity = PageNavigator.findActivity(context);
            if (activity != null) {
                AppComponent.getInstance().tracker.onIssueOpened(activity, Publication.fromIssue(issue));
            }

            Issue issueMeta = issue.getMetadata();
            b = getNavigator().createIssueBundle(
                    issueMeta.getTitle(),
                    issueMeta.getYear(),
                    issueMeta.getDateString(),
                    service.getName(), false);

            // With no article the reader opens at the saved read position; otherwise it opens at
            // the article by id.
            if (article == null) {
                b.putInt("issue_page", issue.readPosition);
            } else {
                b.putString("issue_article_id", article.getId());
                b.putString("issue_article_language", article.sourceName);
            }
        } else if (article != null) {
            Object pendingArticle = listener.getPendingArticle();
            if (pendingArticle != null) {
                // A pending article from the listener takes precedence over the article itself as
                // the shared object.
                b = getNavigator().createSharedObjectBundle(article.getHeadline(), pendingArticle);
            } else {
                b = getNavigator().createSharedObjectBundle(article.getHeadline(), article);
            }
        }
        // The fragment is opened at the top of the router fragment found from the helper's
        // context.
        getNavigator().openFragmentAtTop(PageNavigator.findRouterFragment(context), b, -1);
    }

    /**
     * Records the comments opening with the tracker, then builds the comments dialog with a
     * MultiCallbackHandler bound to this helper as its callback. When no router fragment is found,
     * nothing is shown.
     */
    public final void showComments(Article article, String selectedText, boolean fromArticleReader) {

        AppComponent.getInstance().tracker.onCommentsOpened(PageNavigator.findActivity(this.context), article);
        PageNavigator navigator = getNavigator();
        Context context = this.context;
        MultiCallbackHandler handler = new MultiCallbackHandler(this);
        CommentsDialog dialog = navigator.fragmentFactory.createCommentsDialog(article, selectedText, fromArticleReader);
        dialog.callback = handler;
        RouterFragment fragment = PageNavigator.routerFragmentOf(context);
        // tablets show the comments as a dialog, phones push a full fragment
        if (DeviceUtils.isTablet()) {
            if (fragment != null) {
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                // On tablets, the dialog is shown only when the router fragment has a child
                // fragment manager.
                if (childFragmentManager != null) {
                    dialog.show(childFragmentManager, "CommentsFragment");
                }
            }
        } else if (fragment != null) {
            // Phones add the comments on top of the router fragment.
            fragment.addChildFragment(dialog);
        }
    }

    /**
     * The PageNavigator is obtained from the app component's getSettingsStore.
     */
    public final PageNavigator getNavigator() {
        return AppComponent.getInstance().getSettingsStore();
    }

    /**
     * Host side of the menu: getSource decides the popup host and whether comments open in reader
     * mode, and getPendingArticle is preferred over the article when opening without an issue.
     */
    public interface ArticleMenuListener {
        ArticleSource2 getSource();

        void onOpenArticle(Article article);

        Object getPendingArticle();

        void onMessage(String message);

        void onArticleDeleted(Article article);

        void onItemSelected(AnalyticsEvent event);

        void onArticleAction(Article article, View anchor);
    }
}
