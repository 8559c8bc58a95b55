/*
 * Parses element text as an int into one of two targets chosen by kind: 0 sets a DownloadedIssue's
 * pageState, and any other value sets a ServerRequest's errorCode.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.service2.ServerRequest;

public final class IntValueListener implements EndTextElementListener {

	public final int	kind;

	public final Object	target;

	public IntValueListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void end(String body) {
		switch (kind) {
			case 0: {
				DownloadedIssue item = (DownloadedIssue) target;
				// Integer.parseInt throws NumberFormatException on empty or non-numeric text.
				item.pageState = Integer.parseInt(body);
				break;
			}
			default:
				ServerRequest request = (ServerRequest) target;
				request.errorCode = Integer.parseInt(body);
				break;
		}
	}
}
