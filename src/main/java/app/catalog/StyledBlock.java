/*
 * Is a CatalogItem built from an ImageInfo. It is placed at the origin with the image's width and
 * height, uses the image's thumbnail URL, and gets new empty caption and byline nodes.
 */
package app.catalog;

public final class StyledBlock extends app.catalog.CatalogItem {
   public final app.catalog.ImageInfo source;

   public StyledBlock(ImageInfo source) {
      super();
      this.source = source;
      // The fields are set on a temporary item and then copied. issue and regionGuid therefore
      // take whatever a new no-argument CatalogItem starts with.
      final app.catalog.CatalogItem item = new app.catalog.CatalogItem();
      item.size = new app.catalog.Bounds(0, 0, this.source.width, this.source.height);
      item.url = this.source.thumbnailUrl;
      item.byline = new app.catalog.TextNode();
      app.catalog.TextNode caption = new app.catalog.TextNode();
      item.caption = caption;
      this.size = item.size;
      this.url = item.url;
      this.issue = item.issue;
      this.regionGuid = item.regionGuid;
      this.caption = caption;
      this.byline = item.byline;
   }
}
