/*
 * Background task that deletes each issue returned by the owner's copyItems, then removes stale
 * statistics through MyLibraryCatalog.removeStaleStats.
 */
package app.library3;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.TaskExecutor;

public final class ListRefreshTask extends TaskExecutor.CancellableTask {

	public final MyLibraryCatalog	owner;

	public ListRefreshTask(MyLibraryCatalog owner) {
		this.owner= owner;
	}

	@Override
	public final void run() {
		ArrayList<IssueItem> list = owner.copyItems();
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			((IssueItem) iterator.next()).deleteIssue();
		}
		MyLibraryCatalog.removeStaleStats(owner);
	}
}
