/*
 * Holds an article's author details and date. Gson can fill it through the annotated fields, or
 * fromJson can fill it from a JSON object with an author sub-object and a top-level date.
 */
package com.evsanor.pressreader.android.core.layout;

import android.text.format.DateFormat;

import app.catalog.CatalogItem;
import app.di3.AppComponent;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dates.DateUtils;

import json.JsonHelper;

public class ArticleSource {

    @Expose
    @SerializedName("CreatorName")
    private String creatorName;

    @Expose
    @SerializedName("IconUrl")
    private String iconUrl;

    @Expose
    @SerializedName("ChannelId")
    private String channelId;

    @Expose
    @SerializedName("Created")
    private Date created;

    /**
     * Returns null when there is no author object. The icon URL joins the service base URL and
     * imageId, and a date that DateUtils.parse rejects is logged, leaving created unset.
     */
    public static ArticleSource fromJson(JsonObject json) {
        ArticleSource articleSource = null;
        JsonObject authorObj = JsonHelper.getObject(json, "author");
        if (authorObj != null) {
            String name = JsonHelper.getString(authorObj, "name", null);
            String profileId = JsonHelper.getString(authorObj, "profileId", null);
            String imageId = JsonHelper.getString(authorObj, "imageId", null);

            articleSource = new ArticleSource();
            articleSource.channelId = profileId;
            articleSource.creatorName = name;
            articleSource.iconUrl = CatalogItem.appendRegionKey(CatalogItem.serviceBaseUrl(), imageId);

            String createdStr = JsonHelper.getString(json, "date", null);
            if (createdStr != null) {
                try {
                    articleSource.created = DateUtils.parse(createdStr);
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }
        }
        return articleSource;
    }

    public final String getDateLabel() {
        // Uses the medium date style for the app context's locale, unlike formatCreated, which
        // takes an explicit pattern and locale.
        java.text.DateFormat formatter = DateFormat.getMediumDateFormat(AppComponent.getInstance().appContext);
        return formatter.format(created);
    }

    /**
     * Returns the same profile id as getId.
     */
    public final String getChannelId() {
        return channelId;
    }

    /** The author's profile id. */
    public final String getId() {
        return channelId;
    }

    public final Date getCreated() {
        return created;
    }

    public final String formatCreated(String format, Locale locale) {
        // Builds a new SimpleDateFormat from the given pattern on each call; for example,
        // "yyyy-MM-dd" with Locale.US.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
        return dateFormat.format(created);
    }

    public final String getCreatorName() {
        return creatorName;
    }

    public final String getIconUrl() {
        return iconUrl;
    }
}
