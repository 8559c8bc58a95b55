/*
 * Opens an article's comments through a fresh ArticleMenuHelper, replacing the helper's service
 * only when one is given.
 */
package cg;

import android.content.Context;

import app.articlemenu.ArticleMenuHelper;
import app.catalog.Article;

import com.evsanor.pressreader.android.core.Service;

/** Opens the comments of an article from the article reader, on the article's service. */
public final class CommentsNavigator {

    private CommentsNavigator() {
    }

    public static void openComments(Context context, Service service, Article article) {
        ArticleMenuHelper helper = new ArticleMenuHelper(context);
        // A null service leaves whatever service the helper starts with.
        if (service != null) {
            helper.service = service;
        }
        helper.showComments(article, null, true);
    }
}
