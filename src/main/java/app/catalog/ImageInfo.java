/*
 * Reads an image's width, height, URL and thumbnail URL from a JSON object, passing JsonHelper a
 * default (-1 for sizes, null for strings) and two key names for each field.
 */
package app.catalog;

import com.google.gson.JsonObject;

import json.JsonHelper;

public final class ImageInfo {
    public final int width;
    public final int height;
    public final String url;
    public final String thumbnailUrl;

    public ImageInfo(JsonObject jsonFile) {
        this.width = JsonHelper.getInt(jsonFile, -1, "Width", "width");
        this.height = JsonHelper.getInt(jsonFile, -1, "Height", "height");
        JsonHelper.getString(jsonFile, null, "Title", "caption");
        this.url = JsonHelper.getString(jsonFile, null, "Url", "url");
        this.thumbnailUrl = JsonHelper.getString(jsonFile, null, "ThumbnailUrl", "thumbnail");
    }
}
