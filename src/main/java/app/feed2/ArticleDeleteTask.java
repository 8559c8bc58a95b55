/*
 * Deletes one cached article row from the SQLite "articles" table and returns Unit so it can run
 * as a Callable. The row is keyed by the article's long id, with the wrapping CachedFeedProvider's
 * cacheFileName as the collection id.
 */
package app.feed2;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.catalog.Article;
import app.database2.CatalogDao;

public final class ArticleDeleteTask
        implements Callable {

    @Override
    public final Object call()
    {
        CatalogDao catalogDao = provider.catalogDao;
        String collectionId = provider.cacheFileName;
        String articleId = article.getLongArticleId();
        SQLiteDatabase database = catalogDao.databaseHelper.getDatabase();
        // A null database makes the task do nothing, and delete failures are only logged, so the
        // caller always gets Unit back.
        if (database != null) {
            try {
                database.delete("articles", "article_id=? AND collection_id=?",
                        new String[] {articleId, collectionId});
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public final CachedFeedProvider provider;
    public final Article article;


    public ArticleDeleteTask(CachedFeedProvider cachedfeedprovider, Article article) {
        provider = cachedfeedprovider;
        this.article = article;
    }
}
