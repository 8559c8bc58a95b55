/*
 * Converts license date strings to Date and back for Moshi: reading tries each pattern in turn and
 * falls back to null, and writing always uses the first, millisecond pattern.
 */
package com.evsanor.pressreader.android.core.catalog.books.drm.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Dates of license payloads: ISO 8601 in UTC, with or without milliseconds. Written back in the
 * same form, so a license stored in a library item reads back unchanged.
 */
public final class LicenseMoshiDateAdapter extends JsonAdapter<Date> {
    /**
     * Tried in this order, so a value with milliseconds is read with them before the shorter forms
     * are tried; the last form has no zone suffix and is still read as UTC.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss"};

    /**
     * A new formatter for every call, since SimpleDateFormat keeps parse state and is not
     * thread-safe; UTC is set so values are not shifted into the device zone.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public Date fromJson(JsonReader reader) throws IOException {
        String value = reader.nextString();
        for (String pattern : PATTERNS) {
            try {
                return format(pattern).parse(value);
            } catch (ParseException ignored) {
                // the next pattern is tried
            }
        }
        // No pattern fitted, so the date becomes null, which a License period treats as already
        // expired.
        Timber.e("Unparseable license date: %s", value);
        return null;
    }

    @Override
    public void toJson(JsonWriter writer, Date value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.value(format(PATTERNS[0]).format(value));
        }
    }
}
