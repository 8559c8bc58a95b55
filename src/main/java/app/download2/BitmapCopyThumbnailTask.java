/*
 * Thumbnail task for a given ServiceSettings that forwards the caller's showLabel and narrowThumb
 * flags, unlike DefaultThumbnailTask. processBitmap copies the loaded bitmap at full size and
 * passes the copy to prepareBitmap.
 */
package app.download2;

import android.graphics.Bitmap;

import app.core.ServiceSettings;

import kotlin.jvm.internal.Intrinsics;

import tasks.ThumbnailTask;

public final class BitmapCopyThumbnailTask extends ThumbnailTask {
    public BitmapCopyThumbnailTask(ServiceSettings serviceSettings, io.reactivex.disposables.CompositeDisposable disposable,
            String baseUrl,
            int w,
            int h,
            boolean showLabel,
            boolean narrowThumb) {
        super(serviceSettings,
                disposable,
                baseUrl,
                w,
                h,
                showLabel,
                false,
                narrowThumb,
                null,
                256);
        // These null checks run only after the superclass constructor has already received the
        // arguments.
        Intrinsics.checkNotNullParameter(serviceSettings, "newspaper");
        Intrinsics.checkNotNullParameter(disposable, "subscription");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    }

    @Override
    public final Bitmap processBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // The rectangle spans the whole source, so nothing is trimmed: a 200x300 source gives a
        // 200x300 result.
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
