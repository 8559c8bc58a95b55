/*
 * Prepares an issue download and then loads the issue through IssueOpener.loadIssue. When
 * NetworkUtils.isCellularAllowed() holds and the issue is in the library, it marks the item
 * downloading, restarting the download if the item is selected and otherwise turning keepOpen off
 * for this load. It reads reader.selection, so openIssue must have run first.
 */
package app.library2;

import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.library3.IssueItem;

public final class IssueLoadTask implements Runnable {
    public final IssueOpener owner;
    public final boolean revalidate;

    public IssueLoadTask(IssueOpener owner, boolean revalidate) {
        this.owner = owner;
        this.revalidate = revalidate;
    }

    @Override
    public final void run() {
        IssueOpener issueOpener = owner;
        boolean revalidate = this.revalidate;
        boolean keepOpen = issueOpener.keepOpen;
        if (NetworkUtils.isCellularAllowed()) {
            IssueItem found = issueOpener.sessionProvider.get().findByIdAndDate(issueOpener.issueId, issueOpener.issueDate);
            if (found != null) {
                if (found.isSelected) {
                    found.markDownloading();
                    found.resetDownload();
                } else {
                    // Only this local copy changes; the opener's keepOpen field keeps its value.
                    keepOpen = false;
                    found.markDownloading();
                }
            }
        }
        OrderHelper.IssueSelection selection = issueOpener.reader.selection;
        issueOpener.loadIssue(issueOpener.context, issueOpener.readerCallback, revalidate, keepOpen, selection);
    }
}
