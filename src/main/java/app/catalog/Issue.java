package app.catalog;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.catalog3.Publication;
import images.ImageBaseUrl;
import app.core.UrlBuilder;
import app.di3.AppComponent;
import json.JsonHelper;
import app.library3.IssueItem;
import logging.Logger;
import app.ui.ActionConsumer;

public class Issue {

    public Date date;
    public String id;
    public String year;

    @Deprecated
    public IssueItem issueModel;
    public String shareId;

    public String title;
    public String coverUrl;
    public String thumbnailUrl;
    public String language;

    public int version;

    public Issue() {
    }

    public int getVersion() {
        return version;
    }

    @SuppressLint("CheckResult")
    public static Issue fromJson(JsonObject o) {
        // Objects without issueVer or version use the flat id/title keys; others are read from a
        // nested newspaper object and get a built id.
        if (o.isJsonNull()) return null;

        Issue i;
        if (!o.has("issueVer") && !o.has("version")) {
            String id = JsonHelper.getString(o, null, "id", "Id");
            String title = JsonHelper.getString(o, null, "title", "Title");
            String cid = JsonHelper.getString(o, null, "cid", "CID");
            i = new Issue(id, title);
            i.year = cid;
            i.language = JsonHelper.getString(o, null, "Language", "language");
            loadMastheads(i, o);
        } else {
            JsonObject newspaper = JsonHelper.getJsonObject(o, "newspaper");
            String name = JsonHelper.getStringOrDefault(newspaper, "name", null);
            String date = JsonHelper.getStringOrDefault(o, "date", null);
            String cid = JsonHelper.getStringOrDefault(newspaper, "cid", null);

            // the version is read and built into the id
            int version = 0;
            if (o.has("issueVer")) {
                version = JsonHelper.getInt(o, "issueVer", 0);
            } else if (o.has("version")) {
                version = JsonHelper.getInt(o, "version", 0);
            }

            String artId = "000000";
            String serviceId = "001001";

            // Id is cid + date + "000000" + two-digit version + "001001"; a null cid or date becomes the text
            // "null".
            String id = String.format(Locale.US, "%s%s%s%02d%s", cid, date, artId, version, serviceId);
            i = new Issue(id, name);
            i.version = version;
            i.shareId = JsonHelper.getString(o, null, "slugs.newspaper");
            loadMastheads(i, newspaper);
        }
        return i;
    }




    /**
     * Takes the first four characters; a non-empty id shorter than four throws
     * StringIndexOutOfBoundsException.
     */
    public static String extractYear(String issueId) {
        return !TextUtils.isEmpty(issueId) ?
            issueId.substring(0, 4) :
            null;
    }

    /**
     * Characters 4 to 11 are parsed as yyyyMMdd; ids of 12 characters or fewer, or unparsable
     * text, give null after logging.
     */
    public static Date parseDate(String id) {
        String ds = !TextUtils.isEmpty(id) && id.length() > 11 ?
            id.substring(4, 12) : null;
        Date d = null;
        if (!TextUtils.isEmpty(ds)) try {
            d = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(ds);
        } catch (Throwable e) {
            Logger.error(e);
        }
        return d;
    }

    public static Issue loadMastheads(Issue i, JsonObject o) {
        JsonObject m = JsonHelper.findJsonObject(o, "Mastheads", "mastheads");
        if (m != null) {
            // The mastheads are applied through ImageBaseUrl with ActionConsumer kind 1, not in
            // this call, so the issue may be returned before they are set.
            ImageBaseUrl.get().subscribe(new ActionConsumer(m, i, 1));
        }
        return i;
    }


    /**
     * Falls back to a new local IssueItem with this id when the library has none, so the result is
     * never null.
     */
    public IssueItem getIssue() {
        if (issueModel == null) {
            issueModel = AppComponent.getInstance().getLibrary().findIssue(id);
        }

        if (issueModel == null) {
            issueModel = new IssueItem();
            issueModel.issueId = id;
            issueModel.isLocal = true;
        }
        return issueModel;
    }

    /**
     * Takes the language of the issue's publication when the issue has none; the publication is
     * looked up by cid.
     */
    public void resolveLanguage() {
        if (language == null) {
            Publication p = AppComponent.getInstance().getSubscriptions().findPublication(null, getCid());
            if (p != null) {
                language = p.language;
            }
        }
    }

    public String getShareId() {
        // Computed once and cached; defaults to getYear() unless a matching publication supplies
        // its effective cid.
        if (shareId == null) {
            shareId = getYear();

            Publication p = AppComponent.getInstance().getSubscriptions().findPublication(null, getYear());
            if (p != null) {
                shareId = p.getEffectiveCid();
            }
        }
        return shareId;
    }


    public Issue(String id, String title) {
        this.id = id;
        this.title = title;

        // year and date are derived from id here and not updated if id is changed later.
        year = Issue.extractYear(id);
        date = Issue.parseDate(id);
    }

    public String getYear() {
        return year;
    }

    public String getThumbnailUrl(int size) {
        // Appends with "&", so thumbnailUrl must already carry a query string.
        return
            hasThumbnail() ?
                this.thumbnailUrl + String.format("&height=%s", size) :
                null;
    }

    public Date getDate() {
        return date;
    }

    public Date getIssueDate() {
        return date;
    }

    public String getDateString() {
         // Throws when id is null or shorter than 12 characters, unlike parseDate.
         return id.substring(4, 12);
    }

    public String formatDate(String pattern, Locale loc) {
        // Throws if date is null.
        return new SimpleDateFormat(pattern, loc).format(date);
    }

    public String getId() { return this.id; }

    /** The slug of the issue's publication (looked up by cid), or null when the publication is not known. */
    public String getSlug() {
        Publication p = AppComponent.getInstance().getSubscriptions().findPublication(null, getCid());
        return p != null ? p.getSlug() : null;
    }

    /** The cid the id starts with (held in year). */
    public String getSourceName() { return getYear(); }

    /** The cid of the publication (held in year). */
    public String getCid() { return getYear(); }

    /** The issue file name image requests name the issue by. */
    public String getFileName() { return this.id; }

    /** The id an article or a reading list names this issue by; documents give their own form. */
    public String getId2() { return getId(); }

    public String getImageUrl(Service service, int size) {
        return buildImageUrl(service, size);
    }

    public String buildImageUrl(Service service, int size) {
        UrlBuilder urlBuilder = new UrlBuilder();
        return urlBuilder.buildUrlFromSource(new ServiceImageRequest(this, service, size));
    }

    public String getTitle() {
        return title;
    }

    /** The image URL of one page of this issue, 240 high, from the service's thumbnail server. */
    public String getPage(Service service, int pageNumber) {
        return new UrlBuilder().buildUrlFromSource(new UrlBuilder.UrlSource() {
            @Override
            public UrlBuilder.Parameters getParameters() {
                return new UrlBuilder.UrlParameters(year, Integer.valueOf(pageNumber), date, null,
                        Integer.valueOf(version), null, null, Integer.valueOf(240), null);
            }

            @Override
            public String getUrl() {
                return service != null ? app.service2.CdnUrls.thumbnailUrls(service).blockingGet() : null;
            }
        });
    }

    public String getCoverUrl(int size) {
        return
            hasCover() ?
                this.coverUrl + String.format("&height=%s", size) :
                null;
    }


    public boolean hasThumbnail() {
        return thumbnailUrl != null;
    }

    public boolean hasCover() {
        return coverUrl != null;
    }


    /** The logo (colour masthead) URL at this height; thumbnailUrl holds the colour masthead. */
    public String getLogoUrl(int size) {
        return getThumbnailUrl(size);
    }

    public boolean hasLogoUrl() {
        return hasThumbnail();
    }

    /** The downloaded logo (colour masthead) file when the library holds this issue, else null. */
    public java.io.File getLogoFile() {
        IssueItem item = issueModel != null ? issueModel : AppComponent.getInstance().getLibrary().findIssue(id);
        return item != null ? item.getLogoFile() : null;
    }

    /** The key an order of this issue is made with: its id, cid and yyyyMMdd date first. */
    public String getPurchaseKey() {
        return id;
    }
}
