/*
 * A Glide factory that maps app.pdf's PdfImageModel to an InputStream through a new PdfImageLoader
 * on each build. multiFactory is not used because no other loaders are looked up.
 */
package app.util;

import app.pdf.PdfImageLoader;
import app.pdf.PdfImageModel;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/** Registers the loader that renders PDF page images. */
public final class PdfLoaderFactory implements ModelLoaderFactory<PdfImageModel, InputStream> {

    @Override
    public ModelLoader<PdfImageModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new PdfImageLoader();
    }

    @Override
    public void teardown() {
    }
}
