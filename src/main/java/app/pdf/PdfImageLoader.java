package app.pdf;

import f4.h_2;

import l4.n_2;

import lq.i_2;

import z4.d_2;

/**
 * Glide model loader that pairs each PdfImageModel with a PdfPageFetcher.
 */
public final class PdfImageLoader implements n_2 {

    @Override
    public boolean a(Object pdfImageLoaderModel) {
        i_2.f((PdfImageModel) pdfImageLoaderModel, "pdfImageLoaderModel");
        // Every PdfImageModel is accepted; only its non-null check runs.
        return true;
    }

    @Override
    public n_2.a_2 b(Object o, int width, int height, h_2 options) {
        PdfImageModel model = (PdfImageModel) o;
        i_2.f(model, "model");
        i_2.f(options, "options");
        // The cache key is built from the page model alone, so models that differ only in their
        // flags share a key.
        return new n_2.a_2<>(new d_2(model.pageModel), new PdfPageFetcher(model, width, height));
    }
}
