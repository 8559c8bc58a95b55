package wk;

import android.net.Uri;

import com.google.gson.JsonObject;

import json.JsonHelper;

/**
 * An image attached to a comment: the uploaded file's id, its image URL and its size in pixels.
 */
public final class AttachmentRef {
    /** Previews are requested at most this many pixels wide and high. */
    public static final int maxPreviewSize = 400;

    public String id;
    public String fileId;
    public String url;
    public int width;
    public int height;

    public AttachmentRef(JsonObject json) {
        id = JsonHelper.getString(json, null, "Id", "id", "FileId", "fileId");
        fileId = JsonHelper.getString(json, id, "FileId", "fileId");
        url = JsonHelper.getString(json, null, "Url", "url", "ImageUrl", "imageUrl");
        width = JsonHelper.getInt(json, 0, "Width", "width");
        height = JsonHelper.getInt(json, 0, "Height", "height");
    }

    /** A file just uploaded from uri; until the server gives its URL the local image is shown. */
    public AttachmentRef(JsonObject json, Uri uri) {
        this(json);
        if (url == null && uri != null) {
            url = uri.toString();
        }
    }
}
