/*
 * Builds, as an RxJava Single source, the bitmap shown for one issue page in the page slider at a
 * given size, wrapped in a CachedPage. It first tries a cached thumbnail file, then decodes the
 * page through BitmapDecoder (from the controller's zip when one is open), and finally falls back
 * to a blank white page. When the subscriber disposes, the work stops at the next check. Otherwise
 * the finally block puts any bitmap into the controller's shared image cache and emits the
 * CachedPage, even after an error.
 */
package pageslider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import app.catalog.Bounds;
import app.catalog.IssuePage;
import logging.Logger;
import pages.PageStore;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import image.loader.BitmapDecoder;

import java.io.File;
import java.util.Objects;
import java.util.zip.ZipFile;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class PageBitmapTask implements SingleOnSubscribe {
    public final int renderSize;
    public final IssuePage page;
    public final PageSliderController pageSlider;

    @Override
    public final void subscribe(SingleEmitter source) {
        PageSliderController finalI = pageSlider;
        IssuePage finalLeft = page;
        int finalBmpWidth = this.renderSize;
        Objects.requireNonNull(finalI);
        // Created before the try so the finally block can emit it even when decoding throws; in
        // that case its bitmap stays null.
        PageSliderController.CachedPage finalRight = new PageSliderController.CachedPage();
        finalRight.page = finalLeft;

        try {
            BitmapDecoder.DecodeParams finalFileAbs = new BitmapDecoder.DecodeParams();
            finalFileAbs.zip = true;
            ZipFile zipFile = finalI.zipFile;
            if (zipFile != null) {
                File finalZoom = new File(zipFile.getName());
                if (finalI.document.getSmallPagesFile().getName().equals(finalZoom.getName())) {
                    // The decode options change only when the open zip is the document's
                    // small-pages file, matched by file name.
                    finalFileAbs.options.inSampleSize = 0;
                }
            }

            SingleEmitter emitter = source;
            if (emitter.isDisposed()) {
                return;
            }

            File finalZoom1 = finalI.document.getThumbnailImageFile(true, finalLeft.pageNumber, finalBmpWidth);
            if (emitter.isDisposed()) {
                return;
            }

            Bitmap bitmap = null;
            boolean cached;
            // A missing or empty cached thumbnail switches to the non-cached file path and marks
            // the result as not cached.
            if (finalZoom1.exists() && finalZoom1.length() > 0L) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                try {
                    bitmap = BitmapFactory.decodeFile(finalZoom1.getAbsolutePath(), options);
                } catch (Throwable e) {
                    Logger.log(e);
                }
                cached = true;
            } else {
                finalZoom1 = finalI.document.getThumbnailImageFile(false, finalLeft.pageNumber, finalBmpWidth);
                cached = false;
            }

            if (emitter.isDisposed()) {
                return;
            }

            if (bitmap == null) {
                bitmap = BitmapDecoder.decode(finalZoom1, finalI.document, finalLeft.pageNumber, zipFile, 0, finalBmpWidth, finalFileAbs);
            }

            if (emitter.isDisposed()) {
                return;
            }

            if (bitmap == null) {
                // Fall back to a blank white page with the page's aspect ratio
                Bounds finalFileOut = finalLeft.layoutRect;
                // Example: a layout 800 wide and 1000 high at renderSize 200 gives a 160 by 200
                // page, so renderSize sets the height.
                bitmap = Bitmap.createBitmap((int) (finalFileOut.width * finalBmpWidth * 1.0F / finalFileOut.height), finalBmpWidth, Bitmap.Config.RGB_565);
                new Canvas(bitmap).drawColor(Color.WHITE);
                finalRight.complete = true;
            }

            if (emitter.isDisposed()) {
                return;
            }

            PageStore finalOfflineStore = finalI.offlineStore;
            finalRight.bitmap = bitmap;
            boolean finalHasTiles = !cached && finalOfflineStore != null;
            finalRight.needsRefresh = finalHasTiles;
            // Result of these lines: a decoded cached thumbnail gives false and the blank
            // placeholder gives true. An uncached decode gives true only when an offline store
            // exists, and the next check clears it when that store already holds the page.
            finalRight.needsRefresh = !finalHasTiles && !finalRight.complete ? false : true;
            if (finalOfflineStore != null && !finalRight.complete && finalOfflineStore.hasPage(finalLeft.pageNumber)) {
                finalRight.needsRefresh = false;
            }
        } catch (Throwable e) {
            Logger.log(e);
        } finally {
            // Cache and deliver whatever was produced unless the subscriber is gone
            SingleEmitter finalEmitter = source;
            if (!finalEmitter.isDisposed()) {
                if (finalRight.bitmap != null) {
                    // Only pages with a bitmap are cached, but the CachedPage is emitted either
                    // way.
                    synchronized (finalI.imageCache) {
                        finalI.imageCache.put(finalLeft, finalRight);
                    }
                }

                finalEmitter.onSuccess(finalRight);
            }
        }
    }

    public PageBitmapTask(PageSliderController pageSlider, IssuePage page, int renderSize) {
        this.pageSlider = pageSlider;
        this.page = page;
        this.renderSize = renderSize;
    }
}
