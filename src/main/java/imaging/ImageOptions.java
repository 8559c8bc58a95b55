/*
 * Adds a size(width, height) step to Glide's request options that delegates to override and
 * returns the same options type, so calls chain.
 */
package imaging;

import com.bumptech.glide.request.BaseRequestOptions;

/** Glide request options of the app's small icons; size fixes the pixel size the image is loaded at. */
public final class ImageOptions extends BaseRequestOptions<ImageOptions> {

    public ImageOptions size(int width, int height) {
        return override(width, height);
    }
}
