/*
 * Builds one page-set entry from JSON. For most fields it passes JsonHelper several spellings of
 * the key, with null or 0 as the default. All fields stay public and mutable, and only
 * thumbnailWidth is derived after reading.
 */
package model;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

import json.JsonHelper;

/**
 * One page of a saved page set: the issue and page it shows, its size (for the thumbnail's aspect
 * ratio) and the labels shown under the thumbnail. The JSON key names are guesses in the style of
 * the page set's own.
 */
public final class PageSetItem {

    /** The format of {@link #dateString}, the issue date. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public String issueId;
    public String cid;
    public String serviceName;
    public String dateString;
    public String edition;
    public String version;
    public int pageNumber;
    public int scale;
    public int pageWidth;
    public int pageHeight;
    public int thumbnailWidth;
    /** The title of the issue, shown under the thumbnail. */
    public String label;
    /** The issue date as shown under the thumbnail. */
    public String dateLabel;

    public PageSetItem(JsonObject json) {
        issueId = JsonHelper.getString(json, null, "issue", "issueId", "Issue");
        cid = JsonHelper.getString(json, null, "cid", "Cid");
        serviceName = JsonHelper.getString(json, null, "serviceName", "service");
        dateString = JsonHelper.getString(json, null, "issueDate", "date", "IssueDate");
        edition = JsonHelper.getString(json, null, "edition", "Edition");
        version = JsonHelper.getString(json, null, "version", "Version");
        pageNumber = JsonHelper.getInt(json, 0, "pageNumber", "page", "PageNumber");
        scale = JsonHelper.getInt(json, 0, "scale", "Scale");
        pageWidth = JsonHelper.getInt(json, 0, "width", "pageWidth", "Width");
        pageHeight = JsonHelper.getInt(json, 0, "height", "pageHeight", "Height");
        thumbnailWidth = JsonHelper.getInt(json, 0, "thumbnailWidth");
        label = JsonHelper.getString(json, null, "title", "name", "Title");
        dateLabel = JsonHelper.getString(json, null, "dateLabel", "issueDateText");
        // Only a thumbnailWidth of 0, whether missing or zero in the JSON, is replaced. For
        // example, width 800 with no thumbnailWidth gives thumbnailWidth 800. This step must run
        // after pageWidth has been read.
        if (thumbnailWidth == 0) {
            thumbnailWidth = pageWidth;
        }
    }

    public int getPageHeight() {
        return pageHeight;
    }
}
