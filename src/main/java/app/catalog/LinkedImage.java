/*
 * A CatalogItem with one extra field, media, for the linked content's ImageInfo.
 */
package app.catalog;

/**
 * An article image that stands for linked media (a video link); media holds the link's own size
 * and URLs.
 */
public class LinkedImage extends CatalogItem {
    public ImageInfo media;
}
