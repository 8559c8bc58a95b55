package app.thumbnail;

import app.service.StringUtils;

import java.util.Objects;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A GlideUrl whose cache key can differ from the address it loads. create builds the load address
 * from the image path and page id, and the cache key from the page id alone. getCacheKey returns
 * that key, while toString reports the load address.
 */
public final class ThumbnailKey extends GlideUrl {
    public String thumbnailUrl;

    public ThumbnailKey(String path, String pageUrl) {
        super(path);
        thumbnailUrl = pageUrl;
    }

    public static GlideUrl create(
            String imagePath, String pageId) {

        String path = StringUtils.combine(imagePath, pageId);
        // The cache key leaves out imagePath, so the same page id loaded from different paths
        // shares one cache entry.
        String url = StringUtils.combine("thumbnail", pageId);
        return new ThumbnailKey(path, url);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ThumbnailKey.class != o.getClass()) return false;
        // Equality requires both the base GlideUrl check and the same thumbnailUrl.
        if (!super.equals(o)) return false;

        ThumbnailKey that = (ThumbnailKey) o;
        return Objects.equals(thumbnailUrl, that.thumbnailUrl);
    }

    // The thumbnail key is used for caching; toString still reports the original key.
    @Override
    public final String getCacheKey() {
        return thumbnailUrl;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the base hash with thumbnailUrl, so it agrees with equals.
        return Objects.hash(super.hashCode(), thumbnailUrl);
    }

    @Override
    public final String toString() {
        return super.getCacheKey();
    }
}
