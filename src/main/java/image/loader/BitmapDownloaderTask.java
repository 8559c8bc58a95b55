/*
 * Fetches one image for an ImageView, reading it from a file in the "radio" cache subdirectory
 * named by the URL's cache key, or downloading it there through loadBitmap when that file is
 * missing, empty or undecodable. The view is bound to the URL at construction. The bitmap is
 * posted only while that binding still holds, and the callback then runs on the main handler.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import app.core.FileStorage;
import app.util.DeviceUtils;

import java.io.File;

/**
 * Downloads image to {@link ImageView} without any scaling and stores to disk.
 */
public final class BitmapDownloaderTask extends ImageTask {

    public final String url;
    public final Runnable callback;

    public BitmapDownloaderTask(ImageView aView, String url, Runnable callback) {
        super("BitmapDownloaderTask");

        this.url = url;
        this.callback = callback;
        // Passing true clears the view's current bitmap, so a reused view does not keep showing
        // its previous image while this one loads.
        holder.bind(aView, url, true);
    }

    @Override
    public void run() {
        if (!holder.isBound()) {
            return;
        }

        final String name = ImageLoaderManager.cacheKey(this.url);
        final File outputFile = new File(FileStorage.getCacheSubdirectory("radio"), name);

        Bitmap bitmap = null;
        if (outputFile.exists() && outputFile.length() > 0L) {
            bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
        }

        if (bitmap == null) {
            bitmap = loadBitmap(null, outputFile, this.url);
        }

        // The callback is posted only when a bitmap was handed to the view, so a failed load
        // leaves it unrun.
        if (holder.isBound() && bitmap != null) {
            holder.setBitmap(bitmap);
            Runnable runnable = callback;
            final Handler mainHandler = DeviceUtils.getMainHandler();
            mainHandler.post(runnable);
        }
    }
}
