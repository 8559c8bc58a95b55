/*
 * Glide bitmap transformation that redraws the source through a bitmap shader into a rounded
 * rectangle on a pooled bitmap. equals, hashCode and the disk cache key all depend on both radii,
 * so Glide keeps a separate cached result for each radius pair and reuses one for equal pairs.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of an image with the given horizontal and vertical radius (px).
 */
public final class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "app.glide.RoundedCornersTransformation";
    /**
     * Computed once; the id bytes start every disk cache key so it differs from other
     * transformations' keys.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float radiusX;
    private final float radiusY;

    public RoundedCornersTransformation(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size, and outWidth and outHeight are not read; ARGB_8888
        // with alpha lets the cut corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The rectangle drawn below is exactly the bitmap's size, so the CLAMP shader is drawn one
        // to one with nothing to repeat.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radiusX, radiusY, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        // Two transformations with the same radii are equal, which lets Glide share cached results
        // between them.
        return other.radiusX == radiusX && other.radiusY == radiusY;
    }

    @Override
    public int hashCode() {
        // Combines the id's hash with the raw bit patterns of both radii, weighted differently.
        return ID.hashCode() * 31 + Float.floatToIntBits(radiusX) * 17 + Float.floatToIntBits(radiusY);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes, radiusX then radiusY as four-byte floats, so e.g. radii (8, 4) and (4, 8)
        // give different keys.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radiusX).putFloat(radiusY).array());
    }
}
