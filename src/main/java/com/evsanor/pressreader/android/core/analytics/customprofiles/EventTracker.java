/*
 * Turns a named event into a URL by filling the profile's pattern for that event with placeholder
 * values, then hands the URL to a sender picked from the profile type.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.catalog.Issue;

import app.util2.AppUtils;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class EventTracker {

    /**
     * Only types 1 and 2 get a sender; for any other type it stays null and track sends nothing.
     */
    public HitSender sender;
    public final Profile profile;

    public EventTracker(Profile profile) {
        this.profile = profile;

        switch (profile.type) {
            case 1:
                sender = new GoogleAnalyticsSender(profile);
                break;
            case 2:
                sender = new PixelSender();
                break;
        }

        params = (LinkedHashMap<String, String>) MapsKt.mutableMapOf(new Pair<>("{trackerId}", profile.trackerID));
    }

    /**
     * Kept across calls: values put by an earlier track call stay, so a later call without an
     * issue or pair reuses the earlier {cid}, {date} or pair value.
     */
    public final LinkedHashMap<String, String> params;

    public final void track(String event, Issue issue, Pair<String, String> pair) {
        if (sender == null) {
            return;
        }

        String pattern = null;
        // With no config, or no pattern for the event, nothing is sent.
        if (profile.config != null &&
                profile.config.events.containsKey(event)) {
            pattern = profile.config.events.get(event);
        }

        if (pattern == null) {
            return;
        }

        if (issue != null) {
            params.put("{cid}", issue.getCid());
            // Eight digits in year, month, day order with a US locale, so the digits don't depend
            // on the device language.
            String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.getDate());
            params.put("{date}", date);
        }

        if (pair != null) {
            params.put(pair.getFirst(), pair.getSecond());
        }

        String url = AppUtils.replacePlaceholders(pattern, params);
        sender.send(url);
    }
}
