/*
 * Receives the resolved image URL for an interest cell. If the cell still shows that interest, it
 * asks the loader's callback to load the image at the cell's width, passing an
 * InterestCellBitmapSetter that applies the result.
 */
package app.publications2;

import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import kotlin.jvm.internal.Intrinsics;

public final class InterestCellImageAction implements Consumer {
    public final SearchResultsInterestCell cell;
    public final InterestImageLoader loader;
    public final int tag;
    public final int width;

    public InterestCellImageAction(SearchResultsInterestCell searchResultsInterestCell, int i, InterestImageLoader interestImageLoader, int i2) {
        this.cell = searchResultsInterestCell;
        this.tag = i;
        this.loader = interestImageLoader;
        this.width = i2;
    }

    @Override
    public final void accept(Object obj) {
        String url = (String) obj;
        Intrinsics.checkNotNullParameter(this.cell, "$cell");
        Intrinsics.checkNotNullParameter(this.loader, "this$0");
        // A null URL, a cell retagged since the request began, or a loader with no callback each
        // end the chain with nothing loaded. InterestCellBitmapSetter checks the tag again because
        // the cell can be rebound while the image downloads.
        if (url != null && Intrinsics.areEqual(this.cell.getTag(), Integer.valueOf(this.tag))) {
            InterestImageLoader.InterestImageCallback interestImageCallback = this.loader.callback;
            if (interestImageCallback != null) {
                interestImageCallback.loadImage(url, this.width, new InterestCellBitmapSetter(this.cell, this.tag));
            }
        }
    }
}
