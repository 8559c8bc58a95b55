/*
 * Sets a loaded bitmap on an interest cell only if the cell still carries the tag it had when the
 * load began.
 */
package app.publications2;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class InterestCellBitmapSetter extends Lambda implements Function1 {
    public final SearchResultsInterestCell cell;
    public final int tag;

    public InterestCellBitmapSetter(SearchResultsInterestCell searchResultsInterestCell, int i) {
        super(1);
        this.cell = searchResultsInterestCell;
        this.tag = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Intrinsics.checkNotNullParameter(bitmap, "image");
        // Cells are retagged with the hash code of each interest bound to them, so a mismatch
        // means the cell now shows another interest and the late bitmap is dropped. For example, a
        // cell rebound from tag 42 to tag 77 ignores the image requested for 42.
        if (Intrinsics.areEqual(this.cell.getTag(), Integer.valueOf(this.tag))) {
            this.cell.setBitmap(bitmap);
        }
        return Unit.INSTANCE;
    }
}
