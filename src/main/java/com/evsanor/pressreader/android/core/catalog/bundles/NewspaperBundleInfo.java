/*
 * Holds one title entry of a bundle, read from the SAX attributes of its XML item tag or copied
 * field by field; missing or bad numbers and dates fall back to 0 or null instead of failing the
 * whole parse.
 */
package com.evsanor.pressreader.android.core.catalog.bundles;

import app.core.Period;

import dates.DateFormats;

import java.text.ParseException;
import java.util.Date;

import org.xml.sax.Attributes;

/** One title of a bundle (a cids/item tag of get-bundles); "all" stands for every title. */
public final class NewspaperBundleInfo {
    public String cid;
    public String title;
    public Date issueDate;
    public Period frequency;
    public float price;
    public int sortOrder;
    public boolean excluded;

    public NewspaperBundleInfo() {
    }

    /**
     * Reads cid, title, excluded, order, price and issue-date; frequency is never set here and
     * stays null.
     */
    public NewspaperBundleInfo(Attributes attrs) {
        cid = attrs.getValue("cid");
        title = attrs.getValue("title");
        excluded = DateFormats.parseFlag(attrs.getValue("excluded"));
        sortOrder = DateFormats.parseIntOr(attrs.getValue("order"), 10, 0);
        String value = attrs.getValue("price");
        try {
            // Example: "1.5" gives 1.5f; an absent or unparseable value gives 0.
            price = value != null ? Float.parseFloat(value) : 0f;
        } catch (NumberFormatException e) {
            price = 0f;
        }
        String date = attrs.getValue("issue-date");
        if (date != null) {
            try {
                issueDate = DateFormats.dateFormat.parse(date);
            } catch (ParseException e) {
                issueDate = null;
            }
        }
    }

    public NewspaperBundleInfo copy() {
        NewspaperBundleInfo copy = new NewspaperBundleInfo();
        copy.cid = cid;
        copy.title = title;
        // The copy shares the same Date object, so changing the time of one issueDate changes
        // both.
        copy.issueDate = issueDate;
        copy.frequency = frequency;
        copy.price = price;
        copy.sortOrder = sortOrder;
        copy.excluded = excluded;
        return copy;
    }
}
