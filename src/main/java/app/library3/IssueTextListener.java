/*
 * Routes element text by kind. Kind 0 strips all whitespace and writes the result to the
 * supplement of the IssueItem in a ValueHolder, skipping an empty holder. Any other kind stores
 * the text unchanged as a DownloadedIssue's issueId.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ValueHolder;

public final class IssueTextListener implements EndTextElementListener {

	public final int			kind;

	public final Object	target;

	public IssueTextListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void end(String body) {
		switch (kind) {
			case 0: {
				ValueHolder holder = (ValueHolder) target;
				IssueItem item = (IssueItem) holder.value;
				if (item != null) {
					item.supplement = body.replaceAll("\\s", "");
				}
				break;
			}
			default: {
				DownloadedIssue item = (DownloadedIssue) target;
				item.issueId = body;
				break;
			}
		}
	}
}
