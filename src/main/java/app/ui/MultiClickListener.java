/*
 * A single click listener shared by several screens. The kind given at construction picks the
 * branch and decides what type the target must be, so a mismatched pair fails with a
 * ClassCastException on click.
 */
package app.ui;

import android.view.View;

import app.ralraro.BookmarksFragment;
import app.di3.AppComponent;
import app.home2.PageListFragment;
import app.home2.PreviewEvent;
import app.more.MoreFragment;
import viewer.ViewerEvent.ViewerAction;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.view.FilterPopup;

public final class MultiClickListener implements View.OnClickListener {
	public final Object target;
	public final int kind;

	public MultiClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (this.kind) {
			// Kind 0 forwards an add-account request to the accounts host and does nothing when
			// the fragment has no host.
			case 0: {
				AccountDetailsFragment b2 = (AccountDetailsFragment)this.target;
				int flag = AccountDetailsFragment.FLAG_NONE;
				AccountsFragment2.AccountsHost accountsHost = b2.getAccountsHost();
				if (accountsHost != null) {
					accountsHost.onAddAccountRequested();
				}
				return;
			}
			// Kind 4 posts the cancel preview event to the page list.
			case 4: {
				PageListFragment b2 = (PageListFragment)this.target;
				b2.postAction(PreviewEvent.CancelEvent.INSTANCE);
				return;
			}
			// Kind 1 opens settings through the bookmarks fragment's main router.
			case 1: {
				BookmarksFragment b2 = (BookmarksFragment)this.target;
				BookmarksFragment.Factory factory = BookmarksFragment.FACTORY;
				AppComponent.getInstance().getSettingsStore().openSettings(b2.getMainRouter());
				return;
			}
			// Kind 2 posts the More action and passes the toolbar's more button as its view.
			case 2: {
				PageViewToolbar b2 = (PageViewToolbar)this.target;
				int value = PageViewToolbar.defaultMode;
				b2.postActionWithView(ViewerAction.More, b2.findViewById(R.id.tools_more));
				return;
			}
			// Kind 3 notifies the more-screen listener when one is set.
			case 3: {
				MoreFragment b2 = (MoreFragment)this.target;
				MoreFragment.Factory factory = MoreFragment.FACTORY;
				MoreFragment.Listener listener = b2.listener;
				if (listener != null) {
					listener.onAction();
				}
				return;
			}
			// Kind 5 hides the filter popup.
			case 5: {
				FilterPopup b2 = (FilterPopup)this.target;
				int value = FilterPopup.INIT_FLAG;
				b2.setShowPopup(false);
				return;
			}
			// Kinds outside 0 to 5 land here and expect the tweet UI target type.
			default: {
				com.twitter.sdk.android.tweetui.b_2 b2 = (com.twitter.sdk.android.tweetui.b_2)this.target;
				if (b2.a.d()) {
					b2.a.f();
					return;
				} else {
					b2.a.i();
					return;
				}
			}
		}
	}
}
