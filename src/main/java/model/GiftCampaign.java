/*
 * Reads a gift-campaign JSON object into fields in the constructor. It uses dotted paths such as
 * giftItem.cid through JsonHelper, passing "" or 0 as the default for each value. The issue date
 * is null when it is absent or cannot be parsed. The text colour is parsed once here, while the
 * background and button colours stay as strings. imageUrl and backgroundUrl stay mutable so a base
 * URL can be put in front of them later.
 */
package model;

import android.graphics.Color;
import android.text.TextUtils;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.Date;

import dates.DateUtils;
import json.JsonHelper;

/**
 * A gifted-issue campaign, read from its promo block (v1/gifts/campaigns/{id}/promoblock): the
 * gifted issue, the offer texts and logo, the theme colours, the claims left and the video ad
 * partner. The image paths may be relative; the screen puts the image base URL in front.
 */
public final class GiftCampaign {
    public final String campaignId;
    public final Product product;
    public final NewspaperInfo newspaper;
    public final Partner partner;
    public final int status;
    public final int availableIssues;
    public final String title;
    public final String description;
    public final String logoUrl;
    public String imageUrl;
    public String backgroundUrl;
    public final String backgroundColor;
    public final int textColor;
    public final String buttonColor;

    public GiftCampaign(JsonObject json) {
        this.campaignId = JsonHelper.getString(json, "campaignId", "");
        // The one cid feeds both the Product id and the NewspaperInfo.
        String cid = JsonHelper.getString(json, "giftItem.cid", "");
        this.product = new Product(cid);
        // The date passed here is null when issueDate is missing or cannot be parsed.
        this.newspaper = NewspaperInfo.create(cid, parseDate(JsonHelper.getString(json, "giftItem.issueDate")));
        this.partner = new Partner(JsonHelper.getString(json, "videoAd.provider", ""));
        this.status = JsonHelper.getInt(json, "status", 0);
        this.availableIssues = JsonHelper.getInt(json, "claims.remaining", 0);
        this.title = JsonHelper.getString(json, "offer.text", "");
        this.description = JsonHelper.getString(json, "offer.motto", "");
        this.logoUrl = JsonHelper.getString(json, "offer.logoImageId", "");
        this.imageUrl = JsonHelper.getString(json, "owner.photoUrl", "");
        this.backgroundUrl = JsonHelper.getString(json, "theme.cover.fileId", "");
        this.backgroundColor = JsonHelper.getString(json, "theme.colors.background", "");
        String text = JsonHelper.getString(json, "theme.colors.text", "");
        // An empty colour falls back to black. A non-empty value that Color.parseColor cannot read
        // throws IllegalArgumentException, and the whole constructor fails with it.
        this.textColor = TextUtils.isEmpty(text) ? Color.BLACK : Color.parseColor(text);
        this.buttonColor = JsonHelper.getString(json, "theme.colors.buttons", "");
    }

    /**
     * Returns null for a null or empty value without calling DateUtils. A parse failure is logged
     * and also gives null, so a bad date never stops the campaign from being built.
     */
    private static Date parseDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return DateUtils.parse(value);
        } catch (ParseException e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    /** The publication of the gifted issue; its id is the publication cid. */
    public static final class Product {
        public final String id;

        public Product(String id) {
            this.id = id;
        }
    }

    /** The partner that serves the campaign's video ad; its id picks the ad provider. */
    public static final class Partner {
        public final String id;

        public Partner(String id) {
            this.id = id;
        }
    }
}
