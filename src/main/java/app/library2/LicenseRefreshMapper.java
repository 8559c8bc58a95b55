/*
 * Continues after a book's library entry has been reset: it ignores the Unit from the reset step,
 * reloads the library item through the owner and maps the result with PipelineFunction carrying
 * the license held before the reset. BookLicenseLoader uses it when the stored and the new book
 * content ids differ.
 */
package app.library2;

import io.reactivex.functions.Function;
import com.evsanor.pressreader.android.core.analytics.customprofiles.PipelineFunction;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import app.download3.BookItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class LicenseRefreshMapper implements Function {
    public final OpenBookHelper owner;
    public final BookItem libraryItem;
    public final License license;

    @Override // bp.Function
    public final Object apply(Object obj) {
        OpenBookHelper openBookHelper = owner;
        BookItem bookItem = libraryItem;
        License license = this.license;
        Unit unit = (Unit) obj;
        Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
        Intrinsics.checkNotNullParameter(unit, "it");
        return openBookHelper.loadLibraryItem(bookItem).map(new PipelineFunction(license, 3));
    }

    public LicenseRefreshMapper(OpenBookHelper openBookHelper, BookItem bookItem, License license) {
        this.owner = openBookHelper;
        this.libraryItem = bookItem;
        this.license = license;
    }
}
