/*
 * Parses the element text as a UTC timestamp with milliseconds into the issue's publication date.
 * It also stores the same date in the shared holder, which makes IssueDateListener skip its
 * plain-date fallback.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class UtcDateListener implements EndTextElementListener {
    public final LibraryItemDownloader issue;
    public final ClickFlag holder;

    public UtcDateListener(LibraryItemDownloader issue, ClickFlag holder) {
        this.issue = issue;
        this.holder = holder;
    }

    @Override
    public final void end(String body) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // On a parse failure the error is logged, and neither the date nor the holder changes.
            issue.item.publicationDate = format.parse(body);
            holder.value = issue.item.publicationDate;
        } catch (ParseException e) {
            timber.log.Timber.e(e);
        }
    }
}
