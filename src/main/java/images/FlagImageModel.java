/*
 * Glide loads this like a plain web URL. GlideUrl's equality and cache key come from the URL, so
 * isoCode only travels along with the model.
 */
package images;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide model of a country's flag image: loaded from its URL like any other web image, with the
 * country's ISO code kept beside it.
 */
public final class FlagImageModel extends GlideUrl {
    public final String isoCode;

    public FlagImageModel(String url, String isoCode) {
        super(url);
        this.isoCode = isoCode;
    }
}
