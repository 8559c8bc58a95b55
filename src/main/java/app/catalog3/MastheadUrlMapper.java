/*
 * An Rx map from the image base URL to one masthead URL: baseUrl, then imageId, then the png
 * encoding and width query. For example, base B, id abc and width 200 give
 * Babc?encoding=png&width=200, with no separator added between base and id.
 */
package app.catalog3;

import images.ImageBaseUrl;

import io.reactivex.functions.Function;

/** Maps the image base URL to the URL of one masthead image at the given width. */
public final class MastheadUrlMapper implements Function<ImageBaseUrl, String> {
    public final String imageId;
    public final int width;

    public MastheadUrlMapper(String imageId, int width) {
        this.imageId = imageId;
        this.width = width;
    }

    @Override
    public String apply(ImageBaseUrl imageBaseUrl) {
        return imageBaseUrl.baseUrl + this.imageId + "?encoding=png" + String.format("&width=%s", this.width);
    }
}
