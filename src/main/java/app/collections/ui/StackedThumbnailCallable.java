/*
 * Builds the summary row's thumbnail from the lowest-numbered selected page of the adapter's page
 * set. That page's decoded layers are drawn over one another onto a single bitmap. When the
 * selection is not a single page, the bitmap is placed on a larger canvas over three shadow
 * drawings, so it looks like a stack. It runs on whatever thread calls it, which is the I/O
 * scheduler when the summary row starts it, and it returns null when no layers decode or the first
 * one is null.
 */
package app.collections.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import app.di3.AppComponent;
import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;

import image.loader.BitmapDecoder;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class StackedThumbnailCallable implements Callable {
    public final BookmarkCollectionsAdapter.SummaryViewHolder holder;

    @Override
    public final Object call() {
        BookmarkCollectionsAdapter.SummaryViewHolder thiz = holder;
        Bitmap result = null;

        // Needs a non-empty selection, since next() on an empty set's iterator throws; the loop
        // then keeps the minimum, so {7, 3, 12} gives 3.
        int pageNumber = thiz.adapter.selectedPages.iterator().next();
        Iterator itr = thiz.adapter.selectedPages.iterator();

        while(itr.hasNext()) {
            Integer page = (Integer)itr.next();

            if (page < pageNumber) {
                pageNumber = page;
            }
        }

        // Needs a non-null pageSet on the adapter.
        Bitmap[] bitmaps = BitmapDecoder.decodePageLayers(
                thiz.adapter.pageSet.getIssue().getPageSource(), pageNumber);

        if (bitmaps != null && bitmaps.length != 0) {
            if (bitmaps[0] != null) {
                // Sized and configured like the first layer; every layer is drawn at the origin
                // without scaling, so a larger one is clipped.
                result = Bitmap.createBitmap(
                        bitmaps[0].getWidth(),
                        bitmaps[0].getHeight(), bitmaps[0].getConfig());

                Canvas resultCanvas = new Canvas(result);

                for (Bitmap bmp : bitmaps) {
                    if (bmp != null) {
                        resultCanvas.drawBitmap(bmp, new Matrix(), null);
                    }
                }

                // Several pages are drawn as a stack with shadows behind the first page
                if (thiz.adapter.selectedPages.size() != 1) {
                    // Example: density 2 gives shadowSize 6, and a 100 by 140 page then gets a 160
                    // by 152 canvas.
                    int shadowSize = (int)(3 * DeviceUtils.density);
                    int resultWidth = result.getWidth() + shadowSize + shadowSize * 9;
                    int resultHeight = result.getHeight() + shadowSize * 2;

                    Bitmap shadowResult = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
                    Canvas shadowCanvas = new Canvas(shadowResult);
                    // mutate keeps the bounds changes below from affecting other users of the same
                    // drawable.
                    Drawable shadow = AppComponent
                            .getInstance()
                            .appContext
                            .getResources()
                            .getDrawable(R.drawable.shadow2)
                            .mutate();

                    // With the numbers above, this rearmost shadow spans 124 to 154 across and 30
                    // to 152 down, and it is drawn first.
                    shadow.setBounds(
                            result.getWidth() + shadowSize * 4,
                            shadowSize * 5,
                            result.getWidth() + shadowSize *  9,
                            result.getHeight()  + shadowSize * 2);

                    shadow.draw(shadowCanvas);

                    // The middle shadow spans 88 to 130 across and 18 to 152 down.
                    shadow.setBounds(
                            result.getWidth() - shadowSize * 2,
                            shadowSize * 3,
                            result.getWidth() + shadowSize *  5,
                            result.getHeight() + shadowSize * 2);

                    shadow.draw(shadowCanvas);

                    // The front shadow covers 0 to 112 across and the full height, just behind the
                    // page.
                    shadow.setBounds(
                            0,
                            0,
                            result.getWidth() + shadowSize * 2,
                            result.getHeight() + shadowSize * 2);

                    shadow.draw(shadowCanvas);

                    // The page is drawn last, offset by shadowSize (6, 6 in the example), so it
                    // sits inside the front shadow.
                    shadowCanvas.drawBitmap(result, shadowSize, shadowSize, null);

                    // The single-page composite is released once it has been copied onto the
                    // stacked bitmap.
                    result.recycle();
                    result = shadowResult;
                }
            }
        }

        return result;
    }

    public StackedThumbnailCallable(BookmarkCollectionsAdapter.SummaryViewHolder holder) {
        this.holder = holder;
    }
}
