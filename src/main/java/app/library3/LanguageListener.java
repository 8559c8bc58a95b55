/*
 * Copies element text into the language field of the IssueItem currently in the shared
 * ValueHolder, doing nothing while the holder is empty.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ValueHolder;

public final class LanguageListener implements EndTextElementListener {

	public final ValueHolder	holder;

	public LanguageListener(ValueHolder item) {
		holder = item;
	}

	@Override
	public final void end(String body) {
		IssueItem item = (IssueItem) holder.value;
		if (item != null) {
			item.language = body;
		}
	}
}
