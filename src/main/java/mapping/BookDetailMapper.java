/*
 * Turns the JSON tree of the reply into a Book. It writes the tree back to text and parses that
 * with the app's shared Moshi adapter for Book.
 */
package mapping;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.google.gson.JsonElement;

import java.io.IOException;

import app.article.MoshiAdapters;
import books.BookService;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps the response of the book details request (v1/books/{id}) to the book; kind 2 is the only
 * kind, the one BookService.getBook passes.
 */
public final class BookDetailMapper implements Function<JsonElement, Book> {
    public final BookService service;
    public final int kind;

    public BookDetailMapper(BookService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Book apply(JsonElement result) throws IOException {
        // A null result fails here, before any parsing.
        Intrinsics.checkNotNullParameter(result, "result");
        // Moshi's fromJson throws IOException on malformed JSON, and that exception propagates to
        // the stream as an error.
        return MoshiAdapters.moshi.adapter(Book.class).fromJson(result.toString());
    }
}
