/*
 * Presents a BookItem as an Issue for code that expects issue data. Books carry no publication
 * date, so the date getters return the epoch, an empty string and an empty formatted string.
 */
package app.download3;

import app.catalog.Issue;

import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class BookArticleAdapter extends Issue {
    public final BookItem book;

    public BookArticleAdapter(BookItem book) {
        Intrinsics.checkNotNullParameter(book, "book");
        this.book = book;
    }

    @Override
    public final String getYear() {
        // Returns the book's cid, which BookItem gives as an empty string when the book or its cid
        // is missing.
        return this.book.getCid();
    }

    @Override
    public final Date getDate() {
        return new Date(0L);
    }

    @Override
    public final String getDateString() {
        return "";
    }

    @Override
    public final String formatDate(String pattern, Locale locale) {
        return "";
    }
}
