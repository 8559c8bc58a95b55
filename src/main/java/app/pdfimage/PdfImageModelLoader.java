/*
 * Glide model loader that accepts every PdfImageModel. It keys each load by the catalog item's
 * built URL and hands the requested width and height to a new PdfPageDataFetcher, which does the
 * rendering.
 */
package app.pdfimage;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class PdfImageModelLoader implements ModelLoader<PdfImageModel, InputStream> {
    @Override
    public boolean handles(PdfImageModel pdfImageLoaderModel) {
        Intrinsics.checkNotNullParameter(pdfImageLoaderModel, "pdfImageLoaderModel");
        // No model is rejected, so Glide always routes a PdfImageModel here.
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(PdfImageModel model, int width, int height, Options options) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(options, "options");
        return new ModelLoader.LoadData<>(new ObjectKey(model.image.buildUrl()), new PdfPageDataFetcher(model, width, height));
    }
}
