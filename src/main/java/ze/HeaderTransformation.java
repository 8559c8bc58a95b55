/*
 * Glide transformation that scales the source uniformly until it covers the target, centres it
 * horizontally, pins it to the top and draws it into a pooled bitmap. Equality, hash and
 * disk-cache key all come from one constant ID, so Glide's caches treat every instance as the same
 * transformation.
 */
package ze;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an image to a header of the requested size: scaled to fill it, the top kept.
 */
public final class HeaderTransformation extends BitmapTransformation {
    private static final String ID = "ze.HeaderTransformation";
    /**
     * Kept in step with ID: changing ID changes both the hash and the disk-cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // An exact-size source is returned unchanged and takes no pooled bitmap.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        // The larger ratio makes both sides cover the target. A 200x100 source into 100x100 gives
        // max(0.5, 1) = 1, leaving the image 100 px too wide.
        float scale = Math.max(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Only x is shifted, to centre: (100 - 200 * 1) * 0.5 + 0.5 = -49.5, truncated to -49. y
        // stays 0, so extra height is cut from the bottom.
        matrix.postTranslate((int) ((outWidth - toTransform.getWidth() * scale) * 0.5f + 0.5f), 0);
        // A source with no config gets ARGB_8888.
        Bitmap result = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        TransformationUtils.setAlpha(toTransform, result);
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(TransformationUtils.PAINT_FLAGS));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HeaderTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
