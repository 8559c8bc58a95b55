/*
 * Clears the locally cached book tables once the configured reset interval has passed since the
 * stored reset time, then stores the new time and returns an empty-constructed paged result.
 * BookListMapper wraps it in Single.fromCallable, so the time check and the deletes run only when
 * that Single is subscribed, on whatever scheduler the chain uses.
 */
package app.books;

import app.database2.ArticleDao;
import app.remoteconfig.AppPreferences;

import books.AppSession;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class BookCacheResetCallable implements Callable {
    public final DefaultBooksRepository owner;
    public final NewspaperFilter filter;
    /**
     * The page and query arguments are accepted but not stored; only the repository and the filter
     * are kept.
     */
    public BookCacheResetCallable(DefaultBooksRepository instance, int page, String query, NewspaperFilter newspaperFilter) {
        owner = instance;
        filter = newspaperFilter;
    }

    @Override
    public final Object call() {
        DefaultBooksRepository repository = owner;
        AppSession contentApi = repository.contentApi;
        Objects.requireNonNull(contentApi);
        // A missing preference reads as 0, so on first run the elapsed value is the whole current
        // epoch time, which exceeds any ordinary interval and triggers a clear.
        long elapsed = System.currentTimeMillis() - contentApi.preferences.sharedPreferences.getLong("books_reset_cache_time", 0L);
        long interval = contentApi.configuration.books.cacheResetInterval;
        // The cached books tables are dropped once the configured interval has passed
        if (elapsed >= interval) {
            ArticleDao dao = contentApi.database;
            dao.helper.getDatabase().delete("books_catalog", null, null);
            dao.helper.getDatabase().delete("book_entity", null, null);
            dao.helper.getDatabase().delete("book_series", null, null);
            dao.helper.getDatabase().delete("book_entity_category", null, null);
            dao.helper.getDatabase().delete("book_entity_contributor", null, null);
            dao.helper.getDatabase().delete("book_entity_content", null, null);
            dao.helper.getDatabase().delete("book_entity_reference", null, null);
            AppPreferences preferences = contentApi.preferences;
            long currentTimeMillis = System.currentTimeMillis();
            // The time is written only after all seven deletes; apply() updates the in-memory
            // preferences at once and writes to disk asynchronously.
            preferences.sharedPreferences.edit().putLong("books_reset_cache_time", currentTimeMillis).apply();
        }
        Objects.requireNonNull(repository.contentApi);
        // These are the same constructor arguments NoOpBookRepository uses for its loadBooksPage
        // and searchBooks answers.
        return new BookPagedResult(
            null, null, null, 7, null);
    }
}
