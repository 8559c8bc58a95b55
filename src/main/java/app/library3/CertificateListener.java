/*
 * Stores the raw text of the element it is registered on as the issue's region; DownloadedIssue
 * registers it for the Certificate element.
 */
package app.library3;

import android.sax.EndTextElementListener;

public final class CertificateListener implements EndTextElementListener {

	public final DownloadedIssue	item;

	public CertificateListener(DownloadedIssue item) {
		this.item= item;
	}

	@Override
	public final void end(String body) {
		item.region= body;
	}
}
