/*
 * Shows the user's services as a list of account rows, plus one add-account or sign-in row when
 * the device is online, accounts are enabled and nobody is signed in. reloadAccounts rebuilds the
 * shared accounts list, records each service's row index and refreshes the adapter. It then picks
 * a service and tells the host. The adapter keeps no copy and reads that list on every bind. Row
 * clicks go through ItemClickListener, which marks the row with selectAccount before running the
 * row's own listener. The host is the parent fragment's parent.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import analytics3.AnalyticsTracker;
import app.core.NetworkUtils;
import app.di3.AppComponent;
import app.service2.ArticleMapper;
import app.util.DeviceUtils;
import app.webviewer.BaseControllerFragment;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountsFragment2 extends BaseControllerFragment {
	public static final int NO_KEY;
	/**
	 * When true, rows are never marked selected and reloadAccounts selects nothing; the value is
	 * restored from saved state in onCreateView.
	 */
	public boolean singlePanel;
	public ListView listView;
	/**
	 * Backing list for the adapter, rebuilt by reloadAccounts; positions in it are the indexes
	 * used by selectAccount and the click listeners.
	 */
	public ArrayList<AccountItem> accounts = new ArrayList<AccountsFragment2.AccountItem>(3);
	static {
		NO_KEY = 0;
	}

	// Subtitle: "unregistered" for device accounts, otherwise the nickname if set, else the localized name.
	public final void addService(Service service, HashMap<Service, Integer> serviceMap) {
		// A row is clickable when its service is offline or when no user is signed in, so while
		// someone is signed in only offline services stay enabled.
		boolean enabled = service.offline || !AppComponent.getInstance().getContent().isSignedIn();
		// Services that are neither registered nor offline get a generic account label instead of
		// their own title; a null subtitle becomes an empty string, which hides the count view in
		// getView.
		this.accounts.add(
				new AccountItem(service, !service.isRegisteredUser() && !service.offline ? this.getActivity().getString(R.string.pressreader_account) : service.getTitle(),
						service.isDeviceAccount() ? AppComponent.getInstance().appContext.getString(R.string.unregistered) : (service.userInfo != null ? (!TextUtils.isEmpty(service.userInfo.nickname)?  service.userInfo != null ? service.userInfo.nickname : null:   service.localizedName) :   service.localizedName) != null ? (service.isDeviceAccount() ? AppComponent.getInstance().appContext.getString(R.string.unregistered) : (service.userInfo != null ? (!TextUtils.isEmpty(service.userInfo.nickname)?  service.userInfo != null ? service.userInfo.nickname : null:   service.localizedName) :   service.localizedName)):
							"",enabled, new DelegatingClickListener(this, service, 0)));
		// Records the index of the row just added so a service can later be mapped to its row; a
		// service added twice keeps only its last index.
		serviceMap.put(service, this.accounts.size() - 1);
	}

	/**
	 * Works in a fixed order: rebuild rows, refresh the adapter, then choose a service. With
	 * forceSelect the host's current choice is ignored and the first offline account wins.
	 */
	public final void reloadAccounts(boolean forceSelect) {
		List<Service> accounts = AppComponent.getInstance().getSearch().getServices();
		this.accounts.clear();
		HashMap<Service, Integer> serviceMap = new HashMap<>();
		Service service = app.core.Services.getDefaultService();
		if (service != null) {
			((ArrayList<Service>) accounts).remove(service);
			this.addService(service, serviceMap);
		}
		for (Service service2 : accounts) {
			this.addService(service2, serviceMap);
		}
		if (NetworkUtils.isConnected() && AppComponent.getInstance().getContent().isAccountsEnabled() && !AppComponent.getInstance().getContent().isSignedIn()) {
			AccountItem item;
			// This row has no service, which getView and getItemViewType use to draw it with a
			// plus icon instead of an avatar.
			item = new AccountsFragment2.AccountItem( null, this.getActivity().getString(AppComponent.getInstance().getSearch().hasAccounts() ? R.string.add_account : R.string.sing_in), null, true, new ClickHandler(this, 0));
			this.accounts.add(item);
		}
		((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
		// The host is the parent fragment's parent, and a fragment hierarchy without such a host
		// fails this cast.
		Service currentService = ((AccountsFragment2.AccountsHost)this.getParentFragment().getParentFragment()).getCurrentService();
		if (currentService == null || forceSelect) {
			// keeps the previous choice when no offline account exists
			for (Service s:AppComponent.getInstance().getContent().getAccounts(false)) {
				if (!s.offline)
					continue;
				service = s;
				break;
			}
		} else {
			service = currentService;
		}
		// Stops in single-panel mode, when there is no candidate, or when the candidate has no row
		// in this list.
		if (this.singlePanel || service == null || !serviceMap.containsKey((Object)service)) return;
		this.selectAccount(this.accounts, serviceMap.get((Object)service));
		// Skips telling the host again when it already holds this service, unless the caller
		// forced the selection.
		if (!forceSelect &&  ((AccountsFragment2.AccountsHost) this.getParentFragment().getParentFragment()).getCurrentService() == service) return;
		((AccountsFragment2.AccountsHost)this.getParentFragment().getParentFragment()).selectService(service);
	}

/**
 * Leaves only the row at idx selected, and an index outside the list clears every row; the list is
 * then scrolled to idx and redrawn.
 */
public final void selectAccount(List<AccountItem> items, int idx) {
	if (this.singlePanel) {
		return;
	}
	int n = 0;
	while (n < items.size()) {
		items.get(n).selected = n == idx;
		++n;
	}
	ListView itemsView = this.listView;
	itemsView.setSelection(idx);
	((BaseAdapter) itemsView.getAdapter()).notifyDataSetChanged();
}

@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	if (savedInstanceState != null) {
		this.singlePanel = savedInstanceState.getBoolean("mIsSinglePanel", false);
	}
	this.listView = new ListView(inflater.getContext());
	// Every adapter method reads the fragment's accounts list directly, so edits to it appear
	// after notifyDataSetChanged.
	final BaseAdapter adapter = new BaseAdapter() {

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final int getCount() {
			final int size = AccountsFragment2.this.accounts.size();
			AppComponent.getInstance().getSearch();
			return size + 0;
		}

		@Override
		public final View getView(final int position, View view, ViewGroup parent) {
			if (position == AccountsFragment2.this.accounts.size()) {
				AnalyticsTracker.Tab tab = AnalyticsTracker.Tab.Accounts;
				throw (RuntimeException)null;
			}
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accounts_list_item, parent, false);
			}
			final AccountsFragment2.AccountItem accountItem = AccountsFragment2.this.accounts.get(position);
			view.setEnabled(accountItem.enabled);
			view.setSelected(accountItem.selected);
			final TextView textView = (TextView)view.findViewById(com.appboy.R.id.title);
			textView.setText((CharSequence)accountItem.title);
			view.setContentDescription((CharSequence)accountItem.title);
			if (accountItem.service != null) {
				// Service rows replace the title-based description with a fixed prefix followed by
				// the service's string form.
				view.setContentDescription((CharSequence)("ServiceContentDescription_" + accountItem.service));
				final TextView textView2 = (TextView)view.findViewById(R.id.count);
				if (TextUtils.isEmpty((CharSequence)accountItem.subtitle)) {
					textView2.setVisibility(View.GONE);
				} else {
					textView2.setVisibility(View.VISIBLE);
					textView2.setText((CharSequence)accountItem.subtitle);
				}
			} else {
				// Action rows show the plus icon and hide avatar and count. Service rows never
				// reset these views, so the separate view types stop recycled views from passing
				// between the two kinds.
				view.findViewById(R.id.plus).setVisibility(View.VISIBLE);
				view.findViewById(R.id.avatar).setVisibility(View.GONE);
				view.findViewById(R.id.count).setVisibility(View.GONE);
			}
			// A new listener is attached on every bind so that a recycled view carries the item
			// and position it now shows.
			view.setOnClickListener(new ItemClickListener(AccountsFragment2.this, accountItem, position));
			final ImageView imageView = (ImageView)view.findViewById(R.id.avatar);
			// Only registered users with a source key get a remote avatar; every other row shows
			// the bundled placeholder photo.
			if (accountItem.service != null && accountItem.service.isRegisteredUser() && !TextUtils.isEmpty((CharSequence)accountItem.service.sourceKey)) {
				final String s = accountItem.service.sourceKey;
				// The key becomes the first format argument, and the joiner depends on whether the
				// key already contains a question mark, so width and height extend an existing
				// query instead of starting a second one.
				final String appendPair = ArticleMapper.appendPair(new StringBuilder("%1$s"), s.contains("?") ? "&" : "?", "width=%2$d&height=%2$d");
				// Avatar size is 40 density-independent pixels converted to real pixels; at
				// density 2.0 that is 80, used for both width and height.
				final int n = (int)(40.0f * DeviceUtils.density);
				final String format = String.format(appendPair, new Object[] { s, n });
				((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView).load(format).circleCrop()).into(imageView);
			} else {
				imageView.setImageResource(R.drawable.user_photo);
			}
			return view;
		}

		@Override
		public final int getViewTypeCount() {
			// Three types: 0 for service rows, 1 for the action row without a service, and 2 for
			// the position just past the list.
			return 3;
		}

		@Override
		public final int getItemViewType(final int n) {
			if (n == AccountsFragment2.this.accounts.size()) {
				return 2;
			}
			return (AccountsFragment2.this.accounts.get(n).service == null) ? 1 : 0;
		}
	};
	this.listView.setAdapter(adapter);
	// On first creation the rows are loaded with a forced selection, while a list that already
	// holds rows is kept as it is.
	if (this.accounts.isEmpty()) {
		this.reloadAccounts(true);
	}
	return this.listView;
}

@Override
public final void onSaveInstanceState(final Bundle bundle) {
	super.onSaveInstanceState(bundle);
	// Saved so that onCreateView can restore the panel mode after the fragment is recreated.
	bundle.putBoolean("mIsSinglePanel", this.singlePanel);
}

@Override
public final void onViewCreated(final View view, final Bundle bundle) {
	super.onViewCreated(view, bundle);
	// Reloads again once the view exists, this time keeping the host's current service when it has
	// one.
	this.reloadAccounts(false);
}

/**
 * Implemented by the accounts fragment's grandparent; this fragment calls selectService and
 * getCurrentService, and MultiClickListener calls onAddAccountRequested.
 */
public interface AccountsHost {
	void onAccountsChanged();

	void onAddAccountRequested();

	void selectService(Service service);

	Service getCurrentService();
}

/**
 * One list row: a null service marks the add-account or sign-in row, and ItemClickListener runs
 * clickListener only after the row has been selected.
 */
public final class AccountItem {
	public View.OnClickListener clickListener;
	public boolean enabled;
	public boolean selected;
	public Service service;
	public String subtitle;
	public String title;

	public AccountItem(final Service service, final String title, final String subtitle, final boolean enabled, final View.OnClickListener clickListener) {
		this.service = service;
		this.title = title;
		this.subtitle = subtitle;
		this.enabled = enabled;
		this.clickListener = clickListener;
	}
}
}
