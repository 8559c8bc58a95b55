/*
 * Loads an image through Article2.loadBitmap and scales it to targetWidth, keeping the aspect
 * ratio, before posting it to the bound view. For example, a 400×300 source with targetWidth 200
 * gives a scale of 0.5 and a 200×150 result.
 */
package image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.catalog.Article2;

public final class LoadGalleryItemTask extends ImageTask {
    public final String path;
    public final int targetWidth;

    public LoadGalleryItemTask(ImageView aView, String path, int targetWidth) {
        super("LoadGalleryItemTask");

        this.path = path;
        this.targetWidth = targetWidth;
        holder.bind(aView, path, false);
    }

    @Override
    public void run() {
        final Bitmap source = Article2.loadBitmap(path);
        if (source == null) {
            return;
        }

        Bitmap result = null;
        // With targetWidth 0 or less the result stays null, and setBitmap then posts nothing.
        if (targetWidth > 0) {
            float targetScale = targetWidth * 1.0f / source.getWidth();
            result = Bitmap.createScaledBitmap(source, targetWidth, (int) (source.getHeight() * targetScale), true);
        }

        this.holder.setBitmap(result);
    }
}
