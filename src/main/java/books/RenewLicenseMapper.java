/*
 * Turns a JSON element reply into a BookRenewLicense by writing it back to text and parsing it
 * with the shared Moshi instance. The BookLocaleProvider owner is only null-checked, never read.
 * Parse failures surface as IOException.
 */
package books;

import app.article.MoshiAdapters;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class RenewLicenseMapper implements Function<Object, BookRenewLicense> {

    public final BookLocaleProvider service;

    public RenewLicenseMapper(BookLocaleProvider service) {
        this.service = service;
    }

    @Override
    public BookRenewLicense apply(Object result) throws IOException {
        BookLocaleProvider provider = service;
        // Input that is not a JsonElement fails here with ClassCastException before any parsing.
        JsonElement element = (JsonElement) result;
        Intrinsics.checkNotNullParameter(provider, "this$0");
        Intrinsics.checkNotNullParameter(element, "result");
        return MoshiAdapters.moshi.adapter(BookRenewLicense.class).fromJson(element.toString());
    }
}
