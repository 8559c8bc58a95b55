/*
 * Produces article images: it stamps a video badge onto bitmaps, crops image regions out of issue
 * page scans into cached JPEG files, and builds or downloads remote image URLs. loadArticleImage
 * reads only local issue storage, meaning the zoom directory or the pages zip archive.
 * getCachedImageFile uses getImageUrl to form the address, then fills the shared "common" cache
 * through the server download helper. Failures are logged and reported as null.
 */
package app.article;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.catalog.IssuePage;
import app.core.FileStorage;
import app.core.NetworkUtils;
import app.di3.AppComponent;
import network.ServiceUrls;
import app.service.StringUtils;
import app.service2.ServerRequest;
import app.util.DeviceUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import image.loader.BitmapDecoder;
import image.loader.ImageLoaderManager;

public final class ArticleImages2 {

    /**
     * Draws the video icon, tinted white, as a 48 dp square centred on target, which must be
     * mutable because a Canvas is built on it. Example: density 2.0 gives a 96 px badge, so on a
     * 300 x 200 target it lands at left 102, top 52.
     */
    public static void addVideoBadge(Bitmap target) {
        Drawable icon = ContextCompat.getDrawable(AppComponent.getInstance().appContext, R.drawable.ic_video);
        int size = (int)(DeviceUtils.density * 48);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        icon.draw(canvas);
        // Detaches the canvas so the temporary bitmap can be recycled below.
        canvas.setBitmap(null);

        Canvas canvasFull = new Canvas(target);
        canvasFull.drawBitmap(bitmap, 1f * (canvasFull.getWidth() - size) / 2, 1f * (canvasFull.getHeight() - size) / 2, null);
        canvasFull.setBitmap(null);

        bitmap.recycle();
    }

    /**
     * Returns a JPEG file holding the image's region cut from its page scan. Returns null when
     * image or its size is missing, or when any step fails. A non-empty cached file is returned
     * without decoding anything.
     */
    public static File loadArticleImage(CatalogItem image, int limitSize) {
        if (image == null || image.size == null) {
            return null;
        }

        Article article = image.issue;
        IssuePage imagePageInfo = article.page;

        int pageNumber = imagePageInfo.pageNumber;

        File parent = article.source.getIssue().getOrCreateDir("article_html_image/");

        // Characters that file names cannot hold, including control characters, become
        // underscores. Any limitSize other than 400 falls into the 100 bucket, so 250 and 100
        // share one file.
        File imageFile = new File(parent, String.format(Locale.US, "%s_%s_%s_%s", article.source.getId2(), String.valueOf(article.getTitleOrHeadline()).replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_"), image.regionGuid, limitSize == 400 ? 400 : 100));
        if (imageFile.exists() && imageFile.length() != 0) {
            return imageFile;
        }

        try {
            Bitmap bitmap = null;
            // Only the 400 bucket tries the zoom-directory background first. If that yields no
            // bitmap, the pages archive is used.
            if (limitSize == 400 && article.source.getIssue().getZoomsDir().exists()) {
                bitmap = BitmapDecoder.decodeFile(article.source.getIssue().getZoomsDir(), "p" + pageNumber + "_bg.jpg");
            }
            if (bitmap == null) {
                ZipFile pages = new ZipFile(article.source.getIssue().getPagesFile());
                // Tries the page as JPEG, then PNG, then as a background-only JPEG.
                ZipEntry pageEntry = pages.getEntry("p" + pageNumber + ".jpg");
                if (pageEntry == null) {
                    pageEntry = pages.getEntry("p" + pageNumber + ".png");
                    if (pageEntry == null) {
                        pageEntry = pages.getEntry("p" + pageNumber + "_bg.jpg");
                    }
                }
                BufferedInputStream bis = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inMutable = true;
                    bis = new BufferedInputStream(pages.getInputStream(pageEntry));
                    bitmap = BitmapFactory.decodeStream(bis, null, options);

                    ZipEntry fgEntry = pages.getEntry("p" + pageNumber + "_fg.png");
                    if (fgEntry != null) {
                        // Drawing the foreground layer needs a mutable canvas target. inMutable is
                        // only a request, so an immutable result is copied to a mutable RGB_565
                        // bitmap and the original is recycled.
                        if (!bitmap.isMutable()) {
                            Bitmap immutable = bitmap;
                            bitmap = immutable.copy(Bitmap.Config.RGB_565, true);
                            immutable.recycle();
                        }

                        BufferedInputStream fgInputStream = null;
                        try {
                            fgInputStream = new BufferedInputStream(pages.getInputStream(fgEntry));
                            Canvas canvas = new Canvas(bitmap);
                            Bitmap decodeStream = BitmapFactory.decodeStream(fgInputStream);
                            canvas.drawBitmap(decodeStream, 0, 0, null);
                        } catch (OutOfMemoryError | Exception oom) {
                            timber.log.Timber.e(oom);
                        } finally {
                            if (fgInputStream != null) {
                                try {
                                    fgInputStream.close();
                                } catch (IOException e) {
                                    timber.log.Timber.e(e);
                                }
                            }
                        }
                    }
                } finally {
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            timber.log.Timber.e(e);

                        }
                    }
                    try {
                        pages.close();
                    } catch (IOException e) {
                        timber.log.Timber.e(e);
                    }
                }
            }
            // The scale maps layout units to bitmap pixels. A 2000 px scan of a page laid out 1000
            // units wide gives 2.0, so a region spanning 100 to 300 becomes 200 to 600 px. The
            // edges are then clamped into the bitmap so createBitmap gets in-range bounds.
            RectF region = image.size.toRectF(1f * bitmap.getWidth() / imagePageInfo.layoutRect.width);
            if (region.right > bitmap.getWidth()) {
                region = new RectF(region.left, region.top, bitmap.getWidth(), region.bottom);
            }
            if (region.bottom > bitmap.getHeight()) {
                region = new RectF(region.left, region.top, region.right, bitmap.getHeight());
            }
            if (region.left < 0) {
                region.left = 0;
            }
            if (region.top < 0) {
                region.top = 0;
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (int) region.left, (int) region.top, (int) region.width(), (int) region.height());
            bitmap.recycle();

            FileOutputStream os = new FileOutputStream(imageFile);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 80, os);
                cropped.recycle();
            } finally {
                os.close();
            }

            return imageFile;
        } catch (OutOfMemoryError | Exception e) {
            timber.log.Timber.e(e);
        }
        return null;
    }

    @Deprecated
    public static File getCachedImageFile(final CatalogItem item, final int size, boolean addSizePostfix) {
        if (TextUtils.isEmpty(item.buildUrl())) {
            return null;
        }
        try {
            String urlStr = getImageUrl(item, size, addSizePostfix);
            URL url = new URL(urlStr);
            File file = new File(FileStorage.getCacheSubdirectory("common"), ImageLoaderManager.cacheKey(url.toString()));
            if (file.length() > 0) {
                return file;
            } else if (NetworkUtils.isConnected()) {
                if (ServerRequest.downloadFile(AppComponent.getInstance().getSearch().getCurrentService(), urlStr, file)) {
                    return file;
                }
            }
        } catch (Throwable throwable) {
            timber.log.Timber.e(throwable);
        }
        return null;
    }

    /**
     * Builds an absolute image URL from the item's URL, optionally adding a scale percentage. Null
     * or empty URLs come back unchanged.
     */
    public static String getImageUrl(CatalogItem imageInfo, int size, boolean addSizePostfix) {
        Service service = null;
        String url = imageInfo.buildUrl();
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (addSizePostfix && imageInfo.size != null && imageInfo.size.width > 0 && size > 0) {
            // The scale is size as an integer percentage of the image width, capped at 400. Size
            // 300 on width 600 gives 50; size 1000 on width 200 gives 500, which is capped to 400.
            // "&" is used when the URL already has a query.
            url = new StringBuilder(url).append(url.contains("?") ? "&" :"?").append("scale=").append(Math.min(400, size * 100 / imageInfo.size.width)).toString();
        }
        if (url.startsWith("//")) {
            url = StringUtils.concat("http:", url);
        }
        // Anything still not starting with "http", a test that https also passes, is treated as a
        // path under the current service's CDN base URL.
        if (!url.startsWith("http")) {
            service = AppComponent.getInstance().getSearch().getCurrentService();
            url = ServiceUrls.cdnUrls.getBaseUrl(service) + url;
        }
        return url;
    }
}
