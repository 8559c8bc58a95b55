/*
 * Stores raw element text as the issue's name; DownloadedIssue registers it for the title element.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class TitleListener implements EndTextElementListener {

	public final DownloadedIssue	item;

	public TitleListener(DownloadedIssue item) {
		this.item= item;
	}

	@Override
	public final void end(String body) {
		item.name= body;
	}
}
