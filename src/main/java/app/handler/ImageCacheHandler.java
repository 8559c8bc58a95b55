/*
 * Writes or forwards data for three unrelated callbacks that share one untyped pair of fields. As
 * a product-details listener it reads the pair as a single emitter and a map. As a completable
 * source it reads them as a file and a bitmap to save as PNG. As a document listener it reads them
 * as a popup menu and an article to translate. Each callback casts both fields, so the constructor
 * arguments must match the callback in use, or a ClassCastException follows.
 */
package app.handler;

import android.graphics.Bitmap;

import app.articlemenu.ArticlePopupMenu;

import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import app.translation.TranslationDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import menu.DocumentLoader;

import app.catalog.Article;

import streams.StreamUtils;

import io.reactivex.SingleEmitter;

public final class ImageCacheHandler implements com.android.billingclient.api.ProductDetailsResponseListener, io.reactivex.CompletableOnSubscribe, DocumentLoader.Listener {

    /**
     * Holds the emitter, file or popup menu, depending on which callback uses this instance.
     */
    public final Object target;
    public final Object payload;

    @Override
    public final void onProductDetailsResponse(com.android.billingclient.api.BillingResult billingResult,
            List productDetails) {
        SingleEmitter it = (SingleEmitter) target;
        Map skuInfoList = (Map) payload;
        // The product list must be an ArrayList for this cast to succeed.
        for (com.android.billingclient.api.ProductDetails product : ((ArrayList<com.android.billingclient.api.ProductDetails>) productDetails)) {
            String productId = product.getProductId();
            // A repeated product id replaces the earlier entry, so the map keeps the last product
            // for each id.
            skuInfoList.put(productId, product);
        }
        ((SingleEmitter) it).onSuccess(skuInfoList);
    }

    @Override
    public final void subscribe(io.reactivex.CompletableEmitter emitter) {
        File file = (File) target;
        Bitmap bitmap = (Bitmap) payload;
        try {
            FileOutputStream out;
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();

            io.reactivex.CompletableEmitter createEmitter = emitter;
            // Checking disposal before opening the stream means no file is created once the
            // subscriber has gone.
            if (!createEmitter.isDisposed()) {
                out = new FileOutputStream(file);
                try {
                    // For PNG, a lossless format, the quality value 100 does not change the
                    // output.
                    if (!createEmitter.isDisposed())
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    // The stream is closed even when compress throws.
                    StreamUtils.closeQuietly(out);
                }
            }
            createEmitter.onComplete();
        } catch (Throwable e) {
            timber.log.Timber.e(e);
            // An error is sent only while the subscriber is still attached.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            try {
                // The bitmap is recycled on every path, including disposal and failure, so callers
                // must not use it after subscribing. A failure here is only logged.
                bitmap.recycle();
            } catch (Throwable e) {
                timber.log.Timber.e(e);
            }
        }
    }

    @Override
    public final void onDocumentChanged(int dialog) {
        ArticlePopupMenu article = (ArticlePopupMenu) target;
        Article action = (Article) payload;
        int requestCode = ArticlePopupMenu.DEFAULT_REQUEST_CODE;
        article.dismiss();
        article.dismiss();
        // The dialog gets the dismissed menu's context together with the article.
        new TranslationDialog(article.context, action).show();
    }

    public ImageCacheHandler(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }
}
