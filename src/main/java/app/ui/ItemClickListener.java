/*
 * Row click handler for two lists, with the kind set by the constructor used. For account rows, a
 * click on an enabled row first marks it selected in the fragment and then runs the row's own
 * listener, while disabled rows ignore the click. For collection rows, the click closes the swipe
 * layout, redraws that adapter position and posts command 3 with the collection.
 */
package app.ui;

import android.view.View;

import commands.CollectionCommand;
import app.collections.ui.BookmarkCollectionsAdapter;
import app.bus.EventBus;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
	public final int position;
	public final Object source;
	public final Object data;
	public final int kind;

	public ItemClickListener(AccountsFragment2 source, AccountsFragment2.AccountItem item, int position) {
		this.kind = 0;
		this.source = source;
		this.data = item;
		this.position = position;
	}

	public ItemClickListener(BookmarkCollectionsAdapter.CollectionViewHolder source, int position, Collection collection) {
		this.kind = 1;
		this.source = source;
		this.position = position;
		this.data = collection;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			default: {
				return;
			}
			case 0: {
				final AccountsFragment2 b2 = (AccountsFragment2)this.source;
				final AccountsFragment2.AccountItem item = (AccountsFragment2.AccountItem)this.data;
				final int position = this.position;
				// Selecting before delegating puts the highlight in place before the row's
				// listener acts.
				if (item.enabled) {
					final List<AccountsFragment2.AccountItem> source = b2.accounts;
					b2.selectAccount(source, position);
					item.clickListener.onClick(view);
				}
				return;
			}
			case 1: 
		}
		final BookmarkCollectionsAdapter.CollectionViewHolder b3 = (BookmarkCollectionsAdapter.CollectionViewHolder)this.source;
		final int position2 = this.position;
		final Collection collection = (Collection)this.data;
		b3.swipeLayout.close(true);
		b3.adapter.notifyItemChanged(position2);
		EventBus.INSTANCE.post(new CollectionCommand(3, collection));
	}
}
