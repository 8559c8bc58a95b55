/*
 * Copies the text of a finished SAX text element into the IssueItem in the holder, picking the
 * target field by kind. The holder is read on each call, not at construction.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ValueHolder;

/**
 * Kind 0 stores the element text as the country (supplement) of the IssueItem in the holder; an
 * empty holder ignores the text.
 */
public final class TextElementListener2 implements EndTextElementListener {
	public final int kind;
	public final ValueHolder holder;

	public TextElementListener2(ValueHolder holder, int kind) {
		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public final void end(String body) {
		IssueItem item = (IssueItem) holder.value;
		// For any kind other than 0, end does nothing, but the holder value has already been cast
		// to IssueItem.
		if (kind == 0 && item != null) {
			item.supplement = body;
		}
	}
}
