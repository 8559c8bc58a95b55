/*
 * Lets Glide load an ImageModel by turning it into its URL string and handing the fetch to the
 * GlideUrl-to-InputStream loader Glide already has registered. The wrapper built here only picks
 * the URL and leaves fetching, caching and decoding to Glide.
 */
package app.thumbnail;

import app.imagemodel.ImageModel;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

/** Loads an ImageModel through Glide's own URL loader, by its URL. */
public final class ImageModelLoaderFactory implements ModelLoaderFactory<ImageModel, InputStream> {

    @Override
    public ModelLoader<ImageModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
        // multiFactory.build returns the registered GlideUrl loader, and BaseGlideUrlLoader wraps
        // the returned string in a GlideUrl and delegates to that loader.
        return new BaseGlideUrlLoader<ImageModel>(multiFactory.build(GlideUrl.class, InputStream.class)) {
            @Override
            protected String getUrl(ImageModel model, int width, int height, Options options) {
                // The requested width and height are ignored, so every size of one model fetches
                // the same URL.
                return model.url;
            }

            @Override
            public boolean handles(ImageModel model) {
                // Returning false for a null url makes Glide skip this loader for that model.
                return model.url != null;
            }
        };
    }

    @Override
    public void teardown() {
    }
}
