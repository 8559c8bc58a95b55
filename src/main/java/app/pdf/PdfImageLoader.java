/*
 * Glide model loader for PDF page images. It accepts any PdfImageModel and pairs a cache key built
 * from the page model with a PdfPageFetcher that renders the page at the requested size.
 */
package app.pdf;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.signature.ObjectKey;

public final class PdfImageLoader implements ModelLoader {

    @Override
    public boolean handles(Object pdfImageLoaderModel) {
        Intrinsics.checkNotNullParameter((PdfImageModel) pdfImageLoaderModel, "pdfImageLoaderModel");
        return true;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options options) {
        PdfImageModel model = (PdfImageModel) o;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(options, "options");
        // The key uses only pageModel, so two models for the same page with different flags share
        // one cache key.
        return new ModelLoader.LoadData<>(new ObjectKey(model.pageModel), new PdfPageFetcher(model, width, height));
    }
}
