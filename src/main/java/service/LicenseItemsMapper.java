/*
 * Turns a JSON list of license items into a stream of Book objects, parsing each item with the
 * shared Moshi instance. Every book is parsed before any is emitted.
 */
package service;

import app.article.MoshiAdapters;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits the book of each item of an effective-licenses list; a missing or non-array list emits
 * nothing.
 */
public final class LicenseItemsMapper implements Function<JsonElement, ObservableSource<Book>> {
    public static final LicenseItemsMapper ITEMS = new LicenseItemsMapper();

    @Override
    public ObservableSource<Book> apply(JsonElement items) throws Exception {
        List<Book> books = new ArrayList<>();
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                // An item object with a book field is unwrapped; any other item is parsed as the
                // book itself.
                JsonElement book = item.isJsonObject() && item.getAsJsonObject().has("book") ? item.getAsJsonObject().get("book") : item;
                Book parsed = MoshiAdapters.moshi.adapter(Book.class).fromJson(book.toString());
                // Items that parse to null are skipped, while a malformed item makes the parser
                // throw, which fails the stream.
                if (parsed != null) {
                    books.add(parsed);
                }
            }
        }
        return Observable.fromIterable(books);
    }
}
