/*
 * Turns an issue's stored page images into bitmaps in two ways. decode(String, int) and
 * decodePageLayers read entries of the pages zip archive. The sized decode either renders from a
 * PdfDocument or reads the archive, then scales to the requested size and draws the foreground
 * over the page. getBounds and decodeBounds read only image dimensions. Every method catches
 * failures, logs them and returns null or empty bounds, and each archive opened here is closed
 * before returning.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ep.odyssey.PdfDocument;
import library.LibraryItem;
import logging.Logger;

/**
 * Decodes page images of an issue. A page is read from the issue's pages archive (p&lt;n&gt;.jpg,
 * p&lt;n&gt;.png or the background p&lt;n&gt;_bg.jpg, with the foreground p&lt;n&gt;_fg.png drawn over it),
 * or rendered from the issue's PDF document. Decoded pages can be written to a file, which then
 * serves as their cache.
 */
public final class BitmapDecoder {

    /** How a page is to be decoded. */
    public static final class DecodeParams {
        /** Render from document when one is given (the thumbnail path). */
        public boolean enabled;
        /** Render from document (the page slider path). */
        public boolean pdf;
        /** Read from the pages archive. */
        public boolean zip;
        /**
         * The document to render from; while it is null, the sized decode reads the archive even
         * when pdf or enabled is set.
         */
        public PdfDocument document;
        /**
         * Passed to the decoder; an inSampleSize of 0 decodes the archive image at full size, any
         * other value lets the decoder pick the power-of-two sample that still covers the size
         * asked for.
         */
        public BitmapFactory.Options options = new BitmapFactory.Options();

        public DecodeParams() {
            // Starting at 1 means the archive path picks a power-of-two sample by default. The
            // value is only tested for 0 and never passed on as is, and PDF rendering ignores it.
            options.inSampleSize = 1;
        }
    }

    private BitmapDecoder() {
    }

    /** A file of the issue's zooms folder, or null when it is missing or does not decode. */
    public static Bitmap decodeFile(File dir, String name) {
        File file = new File(dir, name);
        // A zero-length file is treated like a missing one and returns null without reaching the
        // decoder.
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        // Throwable is caught, so an OutOfMemoryError while decoding is also logged and ends in
        // null.
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Throwable e) {
            Logger.error(e);
            return null;
        }
    }

    /** The page's layers from the pages archive at path: the page (or background), then the foreground if any. */
    public static Bitmap[] decode(String pagesPath, int pageNumber) {
        // A null path returns null without touching the file system.
        return pagesPath == null ? null : decodePageLayers(new File(pagesPath), pageNumber);
    }

    /** The page's layers from the pages archive: the page (or background), then the foreground if any. */
    public static Bitmap[] decodePageLayers(File pagesFile, int pageNumber) {
        if (pagesFile == null || !pagesFile.exists()) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(pagesFile);
            ZipEntry page = findPageEntry(zip, pageNumber);
            if (page == null) {
                return null;
            }
            // The page is decoded at full size. If the entry is not a decodable image, background
            // is null and the array still holds that null.
            Bitmap background = decodeEntry(zip, page, null);
            // The foreground is looked up only by its _fg.png name, so a page found as p<n>.jpg
            // also gets a foreground layer when the archive has one.
            ZipEntry fgEntry = zip.getEntry("p" + pageNumber + "_fg.png");
            Bitmap foreground = fgEntry != null ? decodeEntry(zip, fgEntry, null) : null;
            // Layers come back separate, not drawn together: one element when there is no
            // foreground or it fails to decode, two when there is.
            return foreground != null ? new Bitmap[]{background, foreground} : new Bitmap[]{background};
        } catch (Throwable e) {
            Logger.error(e);
            return null;
        } finally {
            // The archive is opened and closed within this single call, so each call pays for
            // opening the zip again.
            close(zip);
        }
    }

    /** The size of the page in the pages archive scaled to height; only the bounds are read. */
    public static BitmapFactory.Options getBounds(File pagesFile, int pageNumber, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, the decoder fills outWidth and outHeight and returns no bitmap.
        // A missing file or page leaves them non-positive, and the check below only scales
        // positive sizes.
        options.inJustDecodeBounds = true;
        if (pagesFile == null || !pagesFile.exists()) {
            return options;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(pagesFile);
            ZipEntry page = findPageEntry(zip, pageNumber);
            if (page != null) {
                decodeEntry(zip, page, options);
            }
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            close(zip);
        }
        if (options.outWidth > 0 && options.outHeight > 0 && height > 0) {
            // The width is multiplied before dividing, in integers: a 1200 x 1600 page at height
            // 800 gives 1200 * 800 / 1600 = 600. With height 0 or less the raw sizes come back
            // unchanged.
            options.outWidth = options.outWidth * height / options.outHeight;
            options.outHeight = height;
        }
        return options;
    }

    /** The size of the issue's page scaled to height; only the bounds are read. */
    public static BitmapFactory.Options decodeBounds(LibraryItem issue, int pageNumber, int height) {
        // issue must not be null; getBounds handles a null or missing pages file itself.
        return getBounds(issue.getPagesFile(), pageNumber, height);
    }

    /**
     * Decodes a page at width x height (a side of 0 follows the page's aspect ratio), from the
     * document or from the pages archive (zip, or the issue's own when null), and writes it to
     * target when one is given. Returns null when the page is not there.
     */
    public static Bitmap decode(File target, LibraryItem issue, int pageNumber, ZipFile zip, int width, int height, DecodeParams params) {
        if (params == null) {
            // A null params behaves like a fresh DecodeParams: an archive decode with an automatic
            // sample size and RGB_565.
            params = new DecodeParams();
        }
        Bitmap bitmap = null;
        try {
            // Rendering from the document needs one of the two flags and a document; in every
            // other case the archive is used.
            if ((params.pdf || params.enabled) && params.document != null) {
                bitmap = renderPdf(params.document, pageNumber, width, height, params.options);
            } else {
                bitmap = decodeFromArchive(issue, pageNumber, zip, width, height, params.options);
            }
        } catch (Throwable e) {
            // Any failure, including running out of memory, is logged and leaves bitmap null, so
            // nothing is written to target.
            Logger.error(e);
        }
        if (bitmap != null && target != null) {
            // The bitmap is returned even when saving fails; save removes the broken file itself.
            save(bitmap, target);
        }
        return bitmap;
    }

    /**
     * Renders one page into a new bitmap of the target size, painted white behind the page; a
     * released or empty document gives null.
     */
    private static Bitmap renderPdf(PdfDocument document, int pageNumber, int width, int height, BitmapFactory.Options options) {
        if (document.isReleased() || document.getPageCount() == 0) {
            return null;
        }
        // A document of one page is a range file holding just this page.
        int index = document.getPageCount() == 1 ? 0 : Math.min(Math.max(pageNumber - 1, 0), document.getPageCount() - 1);
        float pageWidth = document.getWidth(index);
        float pageHeight = document.getHeight(index);
        if (pageWidth <= 0 || pageHeight <= 0) {
            return null;
        }
        // Page sizes are truncated to whole units for sizing, so a page 595.5 wide counts as 595.
        int[] size = targetSize((int) pageWidth, (int) pageHeight, width, height);
        // Uses the same RGB_565 default as the archive path when the options name no config.
        Bitmap.Config config = options != null && options.inPreferredConfig != null ? options.inPreferredConfig : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], config);
        // Scales are set per axis, so a target with a different aspect ratio stretches the page.
        // If rendering fails, the new bitmap is recycled at once to free its memory.
        if (!document.renderPageToBitmapWithBackground(bitmap, index, size[0] / pageWidth, size[1] / pageHeight, Color.WHITE)) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    /**
     * Decodes the page at a reduced sample, draws it scaled into a bitmap of exactly the target
     * size, then draws the foreground over it in the same rectangle.
     */
    private static Bitmap decodeFromArchive(LibraryItem issue, int pageNumber, ZipFile zip, int width, int height, BitmapFactory.Options options) throws IOException {
        ZipFile archive = zip;
        // An archive passed in belongs to the caller and stays open; one opened here from the
        // issue's pages file is closed in the finally block below.
        if (archive == null) {
            File pages = issue.getPagesFile();
            if (!pages.exists()) {
                return null;
            }
            archive = new ZipFile(pages);
        }
        try {
            ZipEntry page = findPageEntry(archive, pageNumber);
            if (page == null) {
                return null;
            }
            // A first pass reads only the dimensions, which both the aspect-ratio sizing and the
            // sample size need.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decodeEntry(archive, page, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int[] size = targetSize(bounds.outWidth, bounds.outHeight, width, height);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = options != null && options.inPreferredConfig != null ? options.inPreferredConfig : Bitmap.Config.RGB_565;
            decodeOptions.inMutable = true;
            // Example: a 2000 x 3000 page asked at 300 wide gets a 300 x 450 target and a sample
            // of 4. The decoder then yields about 500 x 750, which the canvas scales down.
            decodeOptions.inSampleSize = options != null && options.inSampleSize == 0 ? 1 : sampleSize(bounds.outWidth, bounds.outHeight, size[0], size[1]);
            Bitmap bitmap = decodeEntry(archive, page, decodeOptions);
            if (bitmap == null) {
                return null;
            }
            ZipEntry fgEntry = archive.getEntry("p" + pageNumber + "_fg.png");
            // The result is a separate bitmap of the target size. Drawing into dst stretches the
            // decoded page to fill it, and the decoded page is recycled right after.
            Bitmap result = Bitmap.createBitmap(size[0], size[1], decodeOptions.inPreferredConfig);
            Canvas canvas = new Canvas(result);
            Rect dst = new Rect(0, 0, size[0], size[1]);
            canvas.drawBitmap(bitmap, null, dst, null);
            bitmap.recycle();
            if (fgEntry != null) {
                // The foreground is decoded at full size and scaled into the same rectangle, so it
                // lines up with the page whatever sample was used.
                Bitmap foreground = decodeEntry(archive, fgEntry, null);
                if (foreground != null) {
                    canvas.drawBitmap(foreground, null, dst, null);
                    foreground.recycle();
                }
            }
            return result;
        } finally {
            if (archive != zip) {
                close(archive);
            }
        }
    }

    /** p&lt;n&gt;.jpg, then p&lt;n&gt;.png, then the background p&lt;n&gt;_bg.jpg. */
    private static ZipEntry findPageEntry(ZipFile zip, int pageNumber) {
        // Order matters when an archive holds several forms of one page: the plain jpg wins over
        // png, and the background is used only when neither exists.
        ZipEntry entry = zip.getEntry("p" + pageNumber + ".jpg");
        if (entry == null) {
            entry = zip.getEntry("p" + pageNumber + ".png");
        }
        if (entry == null) {
            entry = zip.getEntry("p" + pageNumber + "_bg.jpg");
        }
        return entry;
    }

    private static Bitmap decodeEntry(ZipFile zip, ZipEntry entry, BitmapFactory.Options options) throws IOException {
        // The stream is closed even when decoding throws. options may be null for a default full
        // decode, and with inJustDecodeBounds the result is null by design.
        InputStream in = new BufferedInputStream(zip.getInputStream(entry));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** The requested size; a side of 0 (or less) follows the source's aspect ratio. */
    private static int[] targetSize(int sourceWidth, int sourceHeight, int width, int height) {
        // With both sides unset the source size is kept. For example, 1000 x 1500 asked at 200 x 0
        // gives a height of 1500 * 200 / 1000 = 300. Math.max stops a very thin result from
        // reaching 0 pixels, which createBitmap rejects.
        if (width <= 0 && height <= 0) {
            return new int[]{sourceWidth, sourceHeight};
        }
        if (width <= 0) {
            width = Math.max(1, sourceWidth * height / sourceHeight);
        } else if (height <= 0) {
            height = Math.max(1, sourceHeight * width / sourceWidth);
        }
        return new int[]{width, height};
    }

    /** The largest power of two that still leaves the image at least as big as asked. */
    private static int sampleSize(int sourceWidth, int sourceHeight, int width, int height) {
        int sample = 1;
        // Halving continues only while both sides stay at or above the target: 800 x 600 asked at
        // 400 x 300 stops at 2, because 800 / 4 = 200 is below 400.
        while (sourceWidth / (sample * 2) >= width && sourceHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    private static void save(Bitmap bitmap, File target) {
        // Missing parent folders are created first; a failure here shows up when the stream is
        // opened below.
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // JPEG at quality 90 drops any transparency, so a cached page is always opaque.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Throwable e) {
            Logger.error(e);
            // A failed write deletes the partial file, so it cannot be read back later as a cached
            // page.
            target.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Errors on close are dropped, since the bitmaps have already been decoded by the time this
     * runs.
     */
    private static void close(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException ignored) {
            }
        }
    }
}
