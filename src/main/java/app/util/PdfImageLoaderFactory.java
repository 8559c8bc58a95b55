/*
 * A Glide factory that gives Glide a new PdfImageModelLoader each time it builds loaders for
 * app.pdfimage's PdfImageModel, producing InputStreams. The factory keeps nothing of its own, so
 * teardown has nothing to release.
 */
package app.util;

import app.pdfimage.PdfImageModel;
import app.pdfimage.PdfImageModelLoader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/** Registers the loader that renders the slices of PDF pages shown as catalog images. */
public final class PdfImageLoaderFactory implements ModelLoaderFactory<PdfImageModel, InputStream> {

    @Override
    public ModelLoader<PdfImageModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new PdfImageModelLoader();
    }

    @Override
    public void teardown() {
    }
}
