/*
 * Rx mapper that writes a Gson JsonElement back out as text and parses that text into a License
 * with the shared Moshi adapter.
 */
package booksapi;

import app.article.MoshiAdapters;

import books.BookRequestContext;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

import java.io.IOException;

/** Parses the reply of a book's license request (v1/content/{id}/license) into its License. */
public final class LicenseMapper implements Function<Object, License> {
    public final BookRequestContext context;
    public final int kind;

    public LicenseMapper(BookRequestContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * Casts the reply to JsonElement first, so a reply of any other type fails with
     * ClassCastException before parsing begins.
     */
    @Override
    public License apply(Object result) throws IOException {
        // Malformed JSON throws IOException, which fails the license request.
        return MoshiAdapters.moshi.adapter(License.class).fromJson(((JsonElement) result).toString());
    }
}
