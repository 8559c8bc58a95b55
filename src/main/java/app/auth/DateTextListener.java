/*
 * An end-of-text SAX listener that writes element text into a shared ClickFlag according to the
 * mode. Mode 0 stores the raw text. Mode 1 sets the downloaded flag of the IssueItem held in the
 * flag. Other modes parse a GMT timestamp into epoch milliseconds.
 */
package app.auth;

import android.sax.EndTextElementListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.core.ClickFlag;
import app.library3.IssueItem;

public final class DateTextListener implements EndTextElementListener {
    public final int mode;
    public final ClickFlag target;

    @Override
    public final void end(String body) {
        switch (mode) {
            case 0:
                target.value = body;
                return;
            case 1:
                {
                    ClickFlag flag = target;
                    Object item = flag.value;
                    // Text that arrives while no item is held is dropped, and only the exact
                    // string "1" marks the item as downloaded.
                    if (item != null) {
                        ((IssueItem) item).downloaded = "1".equals(body);
                    }
                    return;
                }
            default:
                ClickFlag target = this.target;
                try {
                    // The pattern is year-month-day, then 24-hour time with seconds; it is read as
                    // GMT, so the stored milliseconds do not depend on the device time zone.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    target.value = format.parse(body).getTime();
                } catch (ParseException e) {
                    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                    logger.tag("Auth Services");
                    logger.e(e);
                }

        }
    }

    public DateTextListener(ClickFlag target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
