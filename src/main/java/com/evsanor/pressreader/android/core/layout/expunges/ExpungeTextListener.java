package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.EndTextElementListener;

import app.catalog.Bounds;
import app.core.ClickFlag;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ExpungeTextListener implements EndTextElementListener
{
	public final int kind;
	public final ClickFlag holder;

	public ExpungeTextListener(ClickFlag holder, int kind)
	{
		this.kind = kind;
		this.holder = holder;
	}

	// Kind 0 adds a rect to the held expunge; any other kind stores the text on the held library item.
	@Override
	public void end(String s)
	{
		if (kind == 0)
		{
			// Assumes ExpungeStartListener has already stored the current Expunge in the holder.
			Expunge expunge = (Expunge) holder.value;
			expunge.rects.add(Bounds.parse(s));
		}
		else
		{
			ClickFlag holder = this.holder;

			ReentrantReadWriteLock lock = MyLibraryCatalog.lock;

			IssueItem item = (IssueItem) holder.value;
			if (item != null)
				item.pageToken = s;
		}
	}
}
