/*
 * Thumbnail task with no real publication: it passes a freshly constructed Publication and turns
 * every boolean option off. Each loaded bitmap is copied at full size and then passed to
 * prepareBitmap.
 */
package app.download2;

import android.graphics.Bitmap;

import app.catalog3.Publication;

import kotlin.jvm.internal.Intrinsics;

import tasks.ThumbnailTask;

public final class DefaultThumbnailTask extends ThumbnailTask {
    public DefaultThumbnailTask(io.reactivex.disposables.CompositeDisposable disposable,
            String baseUrl,
            int w,
            int h) {
        super(new Publication(),
                disposable,
                baseUrl,
                w,
                h,
                false,
                false,
                false,
                null,
                256);
        // The checks run after super, so a null argument first reaches the ThumbnailTask
        // constructor.
        Intrinsics.checkNotNullParameter(disposable, "subscription");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    }

    @Override
    public final Bitmap processBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // The copy keeps the source's size, for example 120x160 in gives 120x160 out.
        Bitmap createBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight());
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(bitmap, 0, \u2026map.width, bitmap.height)");
        return prepareBitmap(createBitmap);
    }
}
