/*
 * Wraps the thumbnail decode in a Callable so it can run on an executor, which delivers its bitmap
 * or its exception.
 */
package app.ui.widgets;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import app.util.DeviceUtils;
import app.util.ExpiryHelper;
import image.loader.BitmapDecoder;

import com.evsanor.pressreader.android.view.PagesView;

/**
 * Decodes the thumbnail of one page of the adapter's issue, at the width of a page cell (140dp,
 * rounded as the cells are) and the page's own aspect ratio.
 */
public final class PageImageCallable implements Callable<Bitmap> {
    public final PagesView.IssuePageAdapter adapter;
    /** The 1-based page number. */
    public final int page;

    public PageImageCallable(PagesView.IssuePageAdapter adapter, int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public Bitmap call() throws Exception {
        // Density turns 140dp into pixels before nearestSize; e.g. density 2 gives 280px.
        int width = ExpiryHelper.nearestSize((int) (140 * DeviceUtils.density));
        Bitmap bitmap = BitmapDecoder.decode(null, adapter.issue, page, null, width, 0, null);
        if (bitmap == null) {
            // A null decode becomes an exception, so the caller sees a failure rather than a null
            // bitmap.
            throw new IllegalStateException("No image of page " + page);
        }
        return bitmap;
    }
}
