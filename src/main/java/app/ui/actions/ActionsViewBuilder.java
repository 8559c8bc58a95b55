/*
 * Collects an issue's action inputs in public fields and turns them into one of two views. Callers
 * set the fields first, then call buildView or build, since nothing reads them earlier. buildView
 * picks between the native menu and the dialog by usePresenter. build picks item over the issue of
 * article.
 */
package app.ui.actions;

import android.content.Context;

import app.articlemenu.ArticlePopupMenu;
import app.articlemenu.ArticleSource2;
import app.catalog.Issue;
import app.library3.IssueItem;
import app.navigation.PageNavigator;
import app.popup.PopupDialog;
import app.util.ArticleActionCallbacks;

import com.evsanor.pressreader.android.core.Service;

/**
 * Builds the actions popup for an issue (item, or the issue of article) on a service, with the
 * callbacks in listener.
 */
public final class ActionsViewBuilder {
    public final Context context;
    public Service service;
    public ActionsConfig actionsConfig;
    public ArticleSource2 host;
    public ArticleActionCallbacks listener;
    public Issue article;
    public IssueItem item;
    /**
     * Defaults to true, so buildView makes the native menu unless a caller clears it.
     */
    public boolean usePresenter = true;

    public ActionsViewBuilder(Context context) {
        this.context = context;
    }

    /**
     * The native article menu, with the actions config and callbacks given; the web actions
     * dialog of build() when usePresenter is off.
     */
    public ActionsView buildView() {
        if (!usePresenter) {
            return build();
        }
        ArticlePopupMenu menu = new ArticlePopupMenu(context, null, article, service, actionsConfig);
        menu.setListener(listener);
        return menu;
    }

    public PopupDialog build() {
        // item wins when both are set, and with neither set the dialog gets a null issue.
        IssueItem issue = item;
        if (issue == null && article != null) {
            issue = article.getIssue();
        }
        PopupDialog popup = new PopupDialog(PageNavigator.findActivity(context), issue, service);
        popup.setListener(listener);
        return popup;
    }
}
