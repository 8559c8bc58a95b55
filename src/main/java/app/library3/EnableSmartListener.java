/*
 * Sets the issue's enableSmart from element text; Boolean.parseBoolean gives true only for "true"
 * in any letter case and false for anything else.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class EnableSmartListener implements EndTextElementListener {

	public final DownloadedIssue	item;

	public EnableSmartListener(DownloadedIssue item) {
		this.item= item;
	}

	@Override
	public final void end(String body) {
		IssueItem issue = item;
		issue.enableSmart = Boolean.parseBoolean(body);
	}
}
