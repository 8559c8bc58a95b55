/*
 * Fallback date handler: it parses the element text as a plain yyyy-MM-dd date, in the default
 * time zone, into the issue's publication date. It does this only while the shared holder is still
 * empty, that is, before UtcDateListener has stored a date.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class IssueDateListener implements EndTextElementListener {
    public final LibraryItemDownloader issue;
    public final ClickFlag holder;

    public IssueDateListener(LibraryItemDownloader issue, ClickFlag holder) {
        this.issue = issue;
        this.holder = holder;
    }

    @Override
    public final void end(String body) {
        // Only used when no UTC date has been parsed yet
        if (holder.value == null) {
            try {
                // A parse failure is only logged and leaves the previous publication date in
                // place.
                issue.item.publicationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
            } catch (ParseException e) {
                timber.log.Timber.e(e);
            }
        }
    }
}
