/*
 * Replaces the issue's page total with the parsed element text; non-numeric text throws
 * NumberFormatException. The download is cleared only when notify is set and the count actually
 * changed.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class IntTextListener implements EndTextElementListener {
    public final LibraryItemDownloader issue;
    public final boolean notify;

    public IntTextListener(LibraryItemDownloader issue) {
        this.issue = issue;
        this.notify = false;
    }

    @Override
    public final void end(String body) {
        int before = issue.item.pageTotal;
        issue.item.pageTotal = Integer.parseInt(body);
        if (notify && before != issue.item.pageTotal)
            issue.clearDownload();
    }
}
