/*
 * Static entry points called from article menus. A saved selection shares its name as plain text.
 * An article is handed to ShareHelper together with the service. Without an article, the issue is
 * shared and the share is tracked at once.
 */
package sharing;

import android.app.Activity;

import java.util.Set;

import app.catalog.Article;
import app.catalog.Issue;
import app.menu.ArticleMenuItem;
import app.share.ShareHelper;
import com.evsanor.pressreader.android.core.Service;

/**
 * Opens the system share sheet for what an article menu offers: a saved page selection, an
 * article, or else its issue.
 */
public final class ShareDialogs {
    private ShareDialogs() {
    }

    /** Shares a page selection saved under the user's account by its name. */
    public static void shareMenuItem(Activity activity, ArticleMenuItem menuItem) {
        // Only the item's name is sent; no link is built.
        ShareHelper.shareText(activity, menuItem.name);
    }

    /**
     * Shares the article; without one, the issue the menu was opened on. ids are the submit flags
     * of the menu row and do not change what is shared.
     */
    public static void shareArticle(Activity activity, Service service, Article article, Issue issue, Set<Integer> ids) {
        // The branch depends only on article. For example, a menu opened on an issue page passes a
        // null article and takes the issue path.
        if (article != null) {
            // reported once its link has come
            ShareHelper.share(activity, service, article);
        } else {
            ShareHelper.shareIssue(activity, service, issue, null);
            // Here article is always null, so the share is tracked against the issue alone.
            ShareHelper.trackShare(article, issue);
        }
    }
}
