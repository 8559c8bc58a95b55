/*
 * SAX end-of-text listener whose target type depends on mode. Mode 0 sets marked on the IssueItem
 * in a ClickFlag, true only for exactly "1". Mode 1 parses the text with IssueApi.newDateFormat
 * into the IssueDateInfo held by the ClickFlag. Any other mode appends the text to the
 * downloader's cacheDownload URLs, as fetchActivation does for WordIndexUrls.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;

import app.service2.IssueApi;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.ParseException;

public final class IssueDateListener2 implements EndTextElementListener {
    public final int mode;
    public final Object target;

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        switch (this.mode) {
            case 0:
                Object t = ((ClickFlag) this.target).value;
                if (t != null) {
                    ((IssueItem) t).marked = "1".equals(str);
                    return;
                }
                return;
            case 1:
                ClickFlag clickFlag = (ClickFlag) this.target;
                try {
                    ((IssueDateInfo) clickFlag.value).date = IssueApi.newDateFormat().parse(str);
                    return;
                } catch (ParseException e) {
                    timber.log.Timber.e(e);
                    return;
                }
            default:
                ((LibraryItemDownloader) this.target).cacheDownload.pageRanges.add(str);
                return;
        }
    }

    public IssueDateListener2(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}
