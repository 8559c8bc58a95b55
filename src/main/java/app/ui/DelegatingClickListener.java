/*
 * Handles clicks for three unrelated screens, picking the behaviour by the kind given at
 * construction and casting target and item to match. Kind 0 asks the accounts host, the accounts
 * fragment's grandparent, to select the service. Kind 1 tags the article through the feed listener
 * with no extra data. Any other kind syncs a collection with its row's checkbox.
 */
package app.ui;

import android.view.View;

import commands.CollectionCommand;
import app.collections.ui.BookmarkCollectionsAdapter;
import app.bus.EventBus;
import app.catalog.Article;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

public final class DelegatingClickListener implements View.OnClickListener {
	public final Object item;
	public final Object target;
	public final int kind;

	public DelegatingClickListener(Object target, Object item, int kind) {
		this.kind = kind;
		this.target = target;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		switch (this.kind) {
			case 0: {
				AccountsFragment2 b2 = (AccountsFragment2)this.target;
				Service service = (Service)this.item;
				int key = AccountsFragment2.NO_KEY;
				((AccountsFragment2.AccountsHost)b2.getParentFragment().getParentFragment()).selectService(service);
				return;
			}
			case 1: {
				FeedActionListener b2 = (FeedActionListener)this.target;
				Article article = (Article)this.item;
				TapAction TapAction = app.feed.TapAction.INSTANCE;
				b2.onArticleTagged(article, null);
				return;
			}
			default: 
		}
		// A checked box adds the collection to both the current selection and the history set, and
		// an unchecked box removes it from both; command 5 is posted afterwards so that listeners
		// can react.
		BookmarkCollectionsAdapter.CollectionViewHolder b2 = (BookmarkCollectionsAdapter.CollectionViewHolder)this.target;
		Collection collection = (Collection)this.item;
		if (b2.selectionBox.isChecked()) {
			b2.adapter.selectedCollections.add(collection);
			b2.adapter.selectedCollectionHistory.add(collection);
		} else {
			b2.adapter.selectedCollections.remove(collection);
			b2.adapter.selectedCollectionHistory.remove(collection);
		}
		EventBus.INSTANCE.post(new CollectionCommand(5));
	}
}
