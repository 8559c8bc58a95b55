/*
 * Predicate that tells whether a document's string id equals the int id it was built with, usable
 * wherever a one-argument Kotlin function is expected.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.publications.model.Document;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DocumentIdMatcher extends Lambda implements Function1 {
    public final int documentId;

    public DocumentIdMatcher(int i) {
        super(1);
        this.documentId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Document document = (Document) obj;
        // The int is compared as decimal text: id 42 matches "42" but not "042". A null document
        // id does not match, because the comparison is null-safe.
        return Boolean.valueOf(Intrinsics.areEqual(document.getId(), String.valueOf(this.documentId)));
    }
}
