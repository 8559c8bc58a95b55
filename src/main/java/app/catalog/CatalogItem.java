/*
 * Models one region of an issue page (id, bounds, caption, byline) and derives the image URL for
 * it. Items come either from a SAX region element, through the nested parser and its listeners, or
 * from a JSON object through the static parse method. buildUrl computes the URL once and caches it
 * in the url field. equals and hashCode both go through buildUrl.
 */
package app.catalog;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.pressreader.android.core.Service;

import app.di3.AppComponent;

import dates.DateFormats;

import images.ImageBaseUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import json.JsonHelper;

import logging.Logger;

import app.service2.CdnUrls;

public class CatalogItem {
    /**
     * Numeric region id. It is filled from the region attribute or from a numeric JSON value.
     */
    public long numericId;
    public Bounds size;
    public String url;
    public Article issue;
    /**
     * Region GUID; it is used in the query string only when no region key is present.
     */
    public UUID regionGuid;
    /**
     * When set, the region key takes priority over regionGuid in every URL branch of buildUrl.
     */
    public String regionKey;

    public TextNode caption;
    public TextNode byline;

    public CatalogItem() {
    }

    /**
     * Returns null when signed out or when there is no default service. Otherwise it blocks the
     * calling thread until the thumbnail URL source emits, so it must not run where blocking is
     * forbidden.
     */
    public static String serviceBaseUrl() {
        boolean signedIn = AppComponent.getInstance().getContent().isSignedIn();
        Service service = signedIn ? app.core.Services.getDefaultService() : null;
        return service != null ? CdnUrls.thumbnailUrls(service).blockingGet() : null;
    }

    /**
     * An empty or null key gives null. Otherwise the key is URL-encoded as UTF-8, so base "b" with
     * key "a b" gives "b?regionKey=a+b". If UTF-8 encoding fails, the raw key is appended instead.
     */
    public static String appendRegionKey(String baseUrl, String regionKey) {
        if (TextUtils.isEmpty(regionKey)) {
            return null;
        }

        try {
            return baseUrl + "?regionKey=" + URLEncoder.encode(regionKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.log(e);
        }

        return baseUrl + "?regionKey=" + regionKey;
    }

    /**
     * A non-null url, whether set from JSON or by an earlier call, is returned as is, so the
     * branches below run at most until they first produce a value. A null result leaves url null,
     * and the next call tries again.
     */
    public final String buildUrl() {
        if (url == null) {
            final Issue source = issue != null ? issue.source : null;
            // With no source issue but a region key, the key is concatenated directly onto the
            // image base URL with no query parameter. If no image base URL is available yet, url
            // stays null.
            if (source == null && regionKey != null) {
                ImageBaseUrl imageBaseUrl = ImageBaseUrl.getInstance().getValue();

                if (null != imageBaseUrl) {
                    url = imageBaseUrl.baseUrl + regionKey;
                }
            } else {
                // This branch is also reached when both the source and the region key are null.
                // Neither inner case then matches, so url stays null.
                String baseUrl = serviceBaseUrl();
                if (!TextUtils.isEmpty(baseUrl)) {
                    if (regionKey != null) {
                        url = appendRegionKey(baseUrl, regionKey);
                    } else if (source != null) {
                        // Example: base "b", regionGuid G and file name "f" give
                        // "b?regionguid=G&file=f". The GUID is formatted with its toString, or as
                        // "null" when unset.
                        url = String.format("%s?regionguid=%s&file=%s", baseUrl, regionGuid, source.getFileName());
                    }
                }
            }
        }

        return url;
    }

    /**
     * Builds CatalogItems while a SAX parse walks region elements. Region start creates the item,
     * rect text sets its size, and region end attaches caption and byline and appends the item to
     * items. Set layoutRef before parsing, because each new item takes its issue from it.
     */
    public static final class CatalogItemParser {

        public CatalogItem item;
        /**
         * Stays null until the first region element ends, so a document without regions leaves it
         * null rather than empty.
         */
        public ArrayList<CatalogItem> items = null;
        public Article layoutRef;
        public final TextNode.NodeParser captionHolder;
        public final TextNode.NodeParser bylineHolder;

        public CatalogItemParser(Element regionElement) {
            captionHolder = new TextNode.NodeParser(regionElement.getChild("caption"));
            bylineHolder = new TextNode.NodeParser(regionElement.getChild("byline"));
            // The same parser object is the owner for all three listeners; mode 0 picks the
            // CatalogItemParser branch in each.
            regionElement.setStartElementListener(new RegionStartListener(this, 0));
            regionElement.getChild("rect").setEndTextElementListener(new RectTextListener(this, 0));
            regionElement.setEndElementListener(new PageSaveListener(this, 0));
        }

        /**
         * Tries each candidate key in turn and keeps the first JSON primitive found. A number
         * becomes numericId, a string becomes regionKey, and anything else leaves both unset.
         */
        public static CatalogItem parse(JsonObject rawElement) {
            CatalogItem result = new CatalogItem();
            String[] keys = {"", ""};
            JsonPrimitive regionValue = null;
            for (int i = 0; i < keys.length; i++) {
                JsonElement element = JsonHelper.getElement(rawElement, keys[i]);
                regionValue = element != null ? element.getAsJsonPrimitive() : null;
                if (regionValue != null) {
                    break;
                }
            }

            if (regionValue != null) {
                if (regionValue.isNumber()) {
                    result.numericId = regionValue.getAsLong();
                } else if (regionValue.isString()) {
                    try {
                        result.regionKey = regionValue.getAsString();
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
            }

            JsonElement byline = rawElement.get("Byline");
            if (byline != null && !byline.isJsonNull()) {
                result.byline = new TextNode(byline);
            }

            // A non-empty Title or caption wins. Only when both are missing or empty does the Text
            // element become the caption.
            String caption = JsonHelper.getString(rawElement, null, "Title", "caption");
            if (caption != null && !TextUtils.isEmpty(caption)) {
                result.caption = new TextNode(caption);
            } else {
                JsonElement text = rawElement.get("Text");
                if (text != null && !text.isJsonNull()) {
                    result.caption = new TextNode(text);
                }
            }

            // Missing dimensions default to -1, so an item without sizes gets bounds (0, 0, -1,
            // -1).
            int width = JsonHelper.getInt(rawElement, -1, "Width", "width", "size.width");
            int height = JsonHelper.getInt(rawElement, -1, "Height", "height", "size.height");
            result.size = new Bounds(0, 0, width, height);
            // A Url present in the JSON fills the cache, so buildUrl returns it without consulting
            // any service.
            JsonElement index = rawElement.get("Url");
            if (index != null && !index.isJsonNull()) {
                result.url = index.getAsString();
            }

            return result;
        }
    }

    /**
     * Copies only caption and byline and returns this, so calls can be chained.
     */
    public final CatalogItem copyFrom(CatalogItem other) {
        caption = other.caption;
        byline = other.byline;
        return this;
    }

    /**
     * Copies every field, with caption and byline through copyFrom. Field values are shared, not
     * duplicated.
     */
    public CatalogItem(CatalogItem other) {
        copyFrom(other);

        numericId = other.numericId;
        size = other.size;
        url = other.url;
        issue = other.issue;
        regionGuid = other.regionGuid;
        regionKey = other.regionKey;
    }

    /**
     * Calling buildUrl on both items can compute and cache their URLs, and may block on the
     * service lookup. Issues are compared only by slug.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        CatalogItem that = (CatalogItem) other;
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        return numericId == that.numericId &&
                Objects.equals(buildUrl(), that.buildUrl()) &&
                Objects.equals(size, that.size) &&
                Objects.equals(regionGuid, that.regionGuid) &&
                Objects.equals(regionKey, that.regionKey) &&
                Objects.equals(caption, that.caption) &&
                Objects.equals(byline, that.byline) &&
                Objects.equals(
                        issue != null ? issue.slug : null,
                        that.issue != null ? that.issue.slug : null);
    }

    /**
     * Hashes the same fields that equals compares, so equal items hash alike. The long id is
     * truncated to int, so ids 5 and 2^32 + 5 start from the same value.
     */
    @Override
    public final int hashCode() {
        int result = (int) numericId;
        result = 31 * result + (buildUrl() != null ? buildUrl().hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (regionGuid != null ? regionGuid.hashCode() : 0);
        result = 31 * result + (regionKey != null ? regionKey.hashCode() : 0);
        result = 31 * result + (caption != null ? caption.hashCode() : 0);
        result = 31 * result + (byline != null ? byline.hashCode() : 0);
        result = 31 * result + (issue != null ? issue.slug.hashCode() : 0);
        return result;
    }
}
