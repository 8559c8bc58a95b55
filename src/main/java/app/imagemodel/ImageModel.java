/*
 * A value object around an image URL whose equality and hash depend on the URL alone. A null URL
 * is allowed and equals only another null URL.
 */
package app.imagemodel;

import java.util.Objects;

/**
 * Glide model for an image the app loads itself as a stream: its URL is the key, so equal URLs
 * share one cache entry.
 */
public final class ImageModel {
    public final String url;

    public ImageModel(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageModel && Objects.equals(url, ((ImageModel) o).url);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null URL, which keeps it consistent with equals.
        return Objects.hashCode(url);
    }

    @Override
    public String toString() {
        return "ImageModel(url=" + url + ")";
    }
}
