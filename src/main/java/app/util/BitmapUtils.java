/*
 * Static helper that shrinks bitmaps to fit a box.
 */
package app.util;

import android.graphics.Bitmap;

/** Scaling of bitmaps to fit a size. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap scaled down, keeping its proportions, to fit maxWidth by maxHeight. */
    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // It never scales up: a bitmap already within bounds is returned as the same object, not a
        // copy.
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // The smaller ratio fits both sides; e.g. 2000×1000 into 500×500 gives min(0.25, 0.5) =
        // 0.25, so 500×250.
        float ratio = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        // Each rounded side is kept at 1 or more so that a very thin bitmap doesn't get a zero
        // size; filtering is on.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
    }
}
