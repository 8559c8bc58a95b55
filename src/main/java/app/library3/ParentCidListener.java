/*
 * Handles the end of a SAX text element by storing its text as the parent cid of the IssueItem in
 * the holder. The item is read from the holder on every call, so whatever the holder holds at that
 * moment receives the text.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ValueHolder;

/**
 * Sets the parent cid of the IssueItem in the holder; an empty holder ignores the text.
 */
public final class ParentCidListener implements EndTextElementListener {

	public final ValueHolder	holder;

	public ParentCidListener(ValueHolder item) {
		holder = item;
	}

	@Override
	public final void end(String body) {
		IssueItem item = (IssueItem) holder.value;
		if (item != null) {
			item.parentCid = body;
		}
	}
}
