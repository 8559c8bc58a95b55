package app.handler;

import android.graphics.Bitmap;

import app.articlemenu.ArticlePopupMenu;

import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import dialogs.TranslationDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loader.DocumentLoader;

import app.catalog.Article;

import util.StreamUtils;

import yo.v_2;

/**
 * Which fields matter depends on the interface being called: the billing callback fills a product
 * map, b writes a bitmap to a file, and onClick opens a translation.
 */
public final class ImageCacheHandler implements r3.i_2, yo.e, DocumentLoader.Listener {

    public final Object target;
    public final Object payload;

    @Override
    public final void a(r3.f_2 billingResult,
            List productDetails) {
        v_2 it = (v_2) target;
        Map skuInfoList = (Map) payload;
        for (r3.h_2 product : ((ArrayList<r3.h_2>) productDetails)) {
            String productId = product.c;
            skuInfoList.put(productId, product);
        }
        ((lp.b_2.a_2) it).a(skuInfoList);
    }

    @Override
    public final void b(yo.c_2 emitter) {
        File file = (File) target;
        Bitmap bitmap = (Bitmap) payload;
        int renderMode = BaseRenderView.RENDER_MODE;
        try {
            FileOutputStream out;
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();

            gp.c_2.a_2 createEmitter = (gp.c_2.a_2) emitter;
            // Disposal is checked before the file is opened and again before compressing, so a
            // cancelled subscriber skips the write.
            if (!createEmitter.isDisposed()) {
                out = new FileOutputStream(file);
                try {
                    if (!createEmitter.isDisposed())
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    StreamUtils.closeQuietly(out);
                }
            }
        } catch (Throwable e) {
            cv.a_2.a(e);
        } finally {
            try {
                bitmap.recycle();
            } catch (Throwable e) {
                cv.a_2.a(e);
            }
        }
    }

    @Override
    public final void onClick(int dialog) {
        ArticlePopupMenu article = (ArticlePopupMenu) target;
        Article action = (Article) payload;
        int requestCode = ArticlePopupMenu.DEFAULT_REQUEST_CODE;
        article.dismiss();
        article.dismiss();
        new TranslationDialog(article.context, action).show();
    }

    public ImageCacheHandler(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }
}
