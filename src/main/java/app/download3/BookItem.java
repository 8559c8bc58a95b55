/*
 * Library entry for a book. It wraps a Book and its License, fills the IssueItem fields with fixed
 * book values, and exposes a BookArticleAdapter as its issue. The constructors meet from opposite
 * ends: one serializes the book and license to JSON, the other parses that JSON back. setLicense
 * rewrites the JSON whenever a book is present. Getters fall back to empty strings when the book
 * or its field is null, and deleting the item also removes its row from the books table by cid.
 */
package app.download3;

import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookWithLicense;

import app.catalog.Issue;

import app.core.DataRepository;

import app.database2.FavoriteDao;

import app.di3.AppComponent;

import app.library3.IssueItem;

import kotlin.jvm.internal.Intrinsics;

import app.catalog3.Publication;

import app.article.MoshiAdapters;

/**
 * The summary (stored as the raw data) always holds the JSON of the book and license together, so the item can be rebuilt from
 * that string alone.
 */
public final class BookItem extends IssueItem {
    /**
     * Replaced only through setLicense, so the summary JSON stays in step with it.
     */
    public License license;
    /**
     * Always the empty string; getServiceName returns it.
     */
    public final String serviceName2;
    public Book book;
    /**
     * Created last in each constructor, after the book is set, and returned by getIssue.
     */
    public final BookArticleAdapter articleAdapter;
    /** The stored copy is out of date: it is removed and the book loaded again before opening. */
    public boolean needsReload;

    public BookItem(Book book, License license) {
        this.serviceName2 = "";
        this.publicationKind = Publication.PublicationKind.Book;
        this.summary = MoshiAdapters.licenseMoshi.adapter(BookWithLicense.class).toJson(new BookWithLicense(book, license));
        this.capabilities = 128;
        this.book = book;
        setLicense(license);
        this.articleAdapter = new BookArticleAdapter(this);
    }

    @Override
    public final String getCid() {
        String cid;
        Book book = this.book;
        return (book == null || (cid = book.cid) == null) ? "" : cid;
    }

    @Override
    public final String getTitle() {
        String title;
        Book book = this.book;
        return (book == null || (title = book.title) == null) ? "" : title;
    }

    @Override
    public final void deleteIssue() {
        // The base cleanup runs first; the books row is then matched with cid bound as a query
        // argument rather than spliced into the SQL.
        super.deleteIssue();
        // getCid yields an empty string when no book is loaded, so the delete then targets rows
        // whose cid is empty.
        String cid = getCid();
        DataRepository databaseHelper = AppComponent.getInstance().databaseHelper;
        Intrinsics.checkNotNullExpressionValue(databaseHelper, "databaseHelper");
        SQLiteDatabase database = new FavoriteDao(databaseHelper).databaseHelper.getDatabase();
        // A null database skips the delete; an SQL failure is logged and not rethrown, so
        // deleteIssue still returns normally.
        if (database != null) {
            try {
                database.delete("books", "cid=?", new String[]{cid});
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
    }

    public final void setLicense(License license) {
        this.license = license;
        Book book = this.book;
        // Without a book the summary is left unchanged, so the stored JSON keeps whatever license
        // it held before.
        if (book != null) {
            this.summary = MoshiAdapters.licenseMoshi.adapter(BookWithLicense.class).toJson(new BookWithLicense(book, this.license));
        }
    }

    public BookItem(String metadata) {
        try {
            this.serviceName2 = "";
            this.publicationKind = Publication.PublicationKind.Book;
            this.summary = metadata;
            this.capabilities = 128;
            // A null string leaves book and license null, and JSON null parses to a null pair with
            // the same effect; the getters then return empty strings.
            if (metadata != null) {
                BookWithLicense bookWithLicense = (BookWithLicense) MoshiAdapters.licenseMoshi.adapter(BookWithLicense.class).fromJson(metadata);
                if (bookWithLicense != null) {
                    this.book = bookWithLicense.book;
                    setLicense(bookWithLicense.license);
                }
            }
            this.articleAdapter = new BookArticleAdapter(this);
        } catch (Throwable thrown) {
            // Parse errors from Moshi, including the checked IOException, leave the constructor
            // unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Issue getIssue() {
        return this.articleAdapter;
    }

    @Override
    public final String getSummary() {
        String summary;
        Book book = this.book;
        // The summary field holds JSON, but this method returns the book's own summary text.
        return (book == null || (summary = book.getSummary()) == null) ? "" : summary;
    }

    @Override
    public final String getRawCid() {
        return "";
    }

    @Override
    public final int getIssueVersion() {
        return 0;
    }

    @Override
    public final String getPreviewUrl() {
        Book book = this.book;
        // When no book is loaded this returns null rather than the empty string the other getters
        // use.
        return book != null ? book.getPreviewUrl() : null;
    }

    @Override
    public final String getServiceName() {
        return this.serviceName2;
    }

    @Override
    public final String getIssueCode() {
        return "";
    }

    // Rethrows checked parsing exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
