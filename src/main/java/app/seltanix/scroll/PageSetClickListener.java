/*
 * Turns a page-set item into a NewspaperInfo (cid, parsed issue date, service name) when it is
 * clicked, and hands it to the owning PageSetView's page set. Any failure while doing this is
 * caught and logged at debug level instead of propagating.
 */
package app.seltanix.scroll;

import android.view.View;

import model.PageSetItem;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.views.PageSetView;

import java.util.Objects;

public final class PageSetClickListener implements View.OnClickListener {

    public final PageSetView pageSetView;

    public final PageSetItem newspaper;

    public PageSetClickListener(PageSetView pageSetView, PageSetItem newspaper) {
        this.pageSetView = pageSetView;
        this.newspaper = newspaper;
    }

    @Override
    public final void onClick(View view) {
        PageSetView pageSetView = this.pageSetView;
        PageSetItem newspaper = this.newspaper;
        int maxThumbnailHeight = PageSetView.maxThumbnailHeight;
        // A null view throws NullPointerException here, outside the try, so the error reaches the
        // click dispatcher rather than the log.
        Objects.requireNonNull(pageSetView);
        try {
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = newspaper.cid;
            // An unparseable date string throws ParseException; it lands in the catch below, and
            // no newspaper is selected.
            newspaperInfo.issueDate = PageSetItem.DATE_FORMAT.parse(newspaper.dateString);
            newspaperInfo.serviceName = newspaper.serviceName;
            // Runs only after all three fields are filled.
            pageSetView.pageSet.onNewspaperSelected(newspaperInfo);
        } catch (Exception e) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.d(app.logging.LogText.c(logger, "PageSetView", "can't open newspaper ")
                .append(newspaper.cid)
                .append(" from ")
                .append(newspaper.dateString)
                .append(" : ")
                .append(e.getMessage())
                .toString());
        }
    }

}
