/*
 * Loads the picture for one article as an optional Bitmap, run as a Callable so it can block off
 * the main thread. With a network connection it fetches the article's picture URL through Glide,
 * adding a scale query parameter sized to the display. Offline it asks the player's settings for
 * the catalog item that best fits the article and decodes a locally stored image file for it.
 * Offline, the result is empty when there is no item, the item has no size, or no file is found.
 * Online, a blank picture URL leaves the wrapped bitmap null.
 */
package app.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import app.article.ArticleImages2;

import app.catalog.CatalogItem;
import app.catalog.Issue;

import app.core.NetworkUtils;
import app.core.OptionalValue;

import app.di3.AppComponent;

import app.reader.ArticleInfo;

import app.util.DeviceUtils;

import com.bumptech.glide.RequestBuilder;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import com.bumptech.glide.request.RequestFutureTarget;

public final class ArticleImageLoader implements Callable<OptionalValue<Bitmap>> {

    public final BasePlayer player;
    public final ArticleInfo article;

    public ArticleImageLoader(final BasePlayer player, final ArticleInfo article) {
        this.player = player;
        this.article = article;
    }

    @Override
    public OptionalValue<Bitmap> call() throws InterruptedException, ExecutionException {
        boolean isPdfBitmap;
        final boolean isConnected = NetworkUtils.isConnected();
        if (isConnected) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(article.pictureUrl)) {
                final Context context = AppComponent.getInstance().appContext.getApplicationContext();
                final RequestBuilder request = com.bumptech.glide.Glide.with(context).asBitmap();
                // Decides whether the scale parameter joins an existing query string with "&" or
                // starts one with "?".
                final boolean validQuery = article.pictureUrl.contains("?");
                int scale;
                if (article.pictureSize != null) {
                    final Point point = DeviceUtils.getDisplaySize(context);
                    // Two fit ratios: display width less 50 over picture width, and half the
                    // display height over picture height. For a 1080x1920 display and an 800x600
                    // picture: 1030/800 = 1.2875 and 960/600 = 1.6, so scale = (int)(1.2875 * 100)
                    // = 128.
                    final float width = (float) (point.x - 50) / article.pictureSize.width();
                    final float height = point.y / 2.0f / article.pictureSize.height();
                    // Scale is a percentage capped at 400.
                    scale = Math.min(400, (int) (Math.min(width, height) * 100.0f));
                } else {
                    // Without a known picture size a fixed scale of 150 is requested.
                    scale = 150;
                }
                final StringBuilder sb = new StringBuilder()
                        .append(article.pictureUrl);
                String param;
                if (validQuery) {
                    param = "&";
                } else {
                    param = "?";
                }
                final String imageUrl = sb.append(param)
                        .append("scale=")
                        .append(scale)
                        .toString();
                // Integer.MIN_VALUE for both sides is Glide's original-size marker. get() blocks
                // until the load ends and throws ExecutionException if it fails.
                bitmap = (Bitmap) ((RequestFutureTarget) request
                        .load(imageUrl)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE))
                        .get();
            }
            return OptionalValue.of(bitmap);
        } else {
            OptionalValue<Bitmap> result = (OptionalValue<Bitmap>) OptionalValue.EMPTY;
            final CatalogItem item = player.settings.findBestFit(article.articleData);
            if (item != null) {
                int txtDisplayWidth = player.settings.width;
                // Treated as a page bitmap when the size is unknown, or when the item is at least
                // as wide as it is tall and at least 150 wide. Only then is the display width
                // divided by the density factor.
                isPdfBitmap = item.size != null ? item.size.width >= item.size.height && item.size.width >= 150 : true;
                if (isPdfBitmap) {
                    txtDisplayWidth = (int) (txtDisplayWidth / DeviceUtils.DENSITY_FACTOR);
                }

                File imageFile = null;
                // The labelled loop runs at most once and serves as a breakable block. An item
                // without a size skips it, so imageFile stays null.
                imageLoader:
                while (item.size != null) {
                    final Issue source = item.issue != null ? item.issue.source : null;
                    // Without an issue source there is no issue directory, so only the shared
                    // image cache is tried.
                    if (source == null || source.getIssue() == null) {
                        imageFile = ArticleImages2.getCachedImageFile(item, txtDisplayWidth, true);
                        break;
                    }
                    final File parentDir = source.getIssue().getOrCreateDir("article_html_image/");
                    // File name combines the source id, issue title, region guid and target width,
                    // with a fixed height field of 1.
                    imageFile = new File(parentDir, String.format(Locale.US, "%s_%s_%s_w%sh%s",
                            source.getId2(),
                            item.issue.getTitleOrHeadline(),
                            item.regionGuid,
                            Integer.valueOf(txtDisplayWidth),
                            Integer.valueOf(1)));
                    // A missing or zero-length file falls back to the cache, then to loading the
                    // image at width 400. If anything in the try throws, it is logged and the
                    // cache is tried once more. An existing non-empty file is used as is.
                    if (!imageFile.exists() || imageFile.length() == 0) {
                        try {
                            PdfDocument.isPDFSupported();
                            imageFile = ArticleImages2.getCachedImageFile(item, txtDisplayWidth, true);
                            if (imageFile == null) {
                                imageFile = ArticleImages2.loadArticleImage(item, 400);
                            }
                            break imageLoader;
                        } catch (Throwable t) {
                            timber.log.Timber.e(t);
                        }
                        imageFile = ArticleImages2.getCachedImageFile(item, txtDisplayWidth, true);
                    }
                    break imageLoader;
                }
                // decodeFile can still yield null for a file it cannot decode.
                if (imageFile != null) {
                    result = OptionalValue.of(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
                }
            }
            return result;
        }
    }
}
