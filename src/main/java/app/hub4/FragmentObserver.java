/*
 * Observer used by two fragments, with its behaviour picked by the tag given at construction. Tag
 * 0 feeds a channel list into an OemChannelsFragment, and any other tag applies hub data to an
 * ArticleListFragment. Both paths read the fragment's views through nullable getters, so a step is
 * skipped when its view is absent. The channels path builds its ChannelsAdapter on the first
 * emission and reuses it afterwards. The hub path updates the loading status view and the
 * fragment's existing HubAdapter from the same Result.
 */
package app.hub4;

import app.catalog.adapters.ChannelsAdapter;

import app.core.Result;

import app.fragments2.HubAdapter;

import app.hub.HubData;

import widgets.LoadingStatusHelper;

import app.publications.ArticleListFragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver implements Observer {
    /**
     * Chooses the branch in onChanged: 0 means the channels fragment and every other value the
     * article list fragment. The fragment field must be of the matching type or the cast fails.
     */
    public final int tag;
    public final Fragment fragment;

    public FragmentObserver(Fragment fragment, int i) {
        this.tag = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.tag) {
            case 0: {
                OemChannelsFragment channelsFragment = (OemChannelsFragment) this.fragment;
                Result result2 = (Result) obj;
                OemChannelsFragment.Companion companion = OemChannelsFragment.Companion;
                Intrinsics.checkNotNullParameter(channelsFragment, "this$0");
                // The Result's data is taken as the channel list without a null check and goes to
                // the adapter as is.
                List list = (List) result2.getData();
                RecyclerView recyclerView = channelsFragment.getRecyclerView();
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // An adapter of another type, or none, counts as missing. The first emission
                    // then builds and installs a ChannelsAdapter wired to a
                    // NewspaperSelectListener; later emissions only replace its items and keep
                    // that listener.
                    ChannelsAdapter channelsAdapter = adapter instanceof ChannelsAdapter ? (ChannelsAdapter) adapter : null;
                    if (channelsAdapter == null) {
                        channelsAdapter = new ChannelsAdapter();
                        channelsAdapter.setItems(list);
                        channelsAdapter.listener = new NewspaperSelectListener(channelsFragment);
                        recyclerView.setAdapter(channelsAdapter);
                    } else {
                        channelsAdapter.setItems(list);
                    }
                }
                LoadingStatusView loadingStatusView = channelsFragment.getLoadingStatusView();
                if (loadingStatusView != null) {
                    // The helper receives the localized channels_empty_result string alongside the
                    // result and the status view.
                    LoadingStatusHelper.showResult(result2, loadingStatusView, null, channelsFragment.getString(R.string.channels_empty_result));
                }
                return;
            }
            default: {
                ArticleListFragment articleListFragment = (ArticleListFragment) this.fragment;
                Result result3 = (Result) obj;
                ArticleListFragment.Companion companion = ArticleListFragment.Companion;
                Intrinsics.checkNotNullParameter(articleListFragment, "this$0");
                // The pull-to-refresh spinner stops on every emission, a null one included, before
                // anything else runs.
                SwipeRefreshLayout swipeRefreshLayout = articleListFragment.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null Result stops here: neither the status view nor the adapter changes.
                if (result3 != null) {
                    LoadingStatusView loadingStatusView2 = articleListFragment.getLoadingStatusView();
                    if (loadingStatusView2 != null) {
                        HubData data = (HubData) result3.getData();
                        List<HubItem.Newspaper> newspapers;
                        // The empty state needs data present, a non-null and empty newspaper list,
                        // and empty publications and channels lists. For example, a Result.Data
                        // whose three lists are all empty calls showEmpty. A null newspaper list,
                        // any list with an item, or a result that is not Result.Data goes to
                        // updateState instead.
                        boolean newspapersEmpty = data != null && (newspapers = data.newspapers) != null && newspapers.isEmpty();
                        boolean isEmpty = newspapersEmpty && data.publications.isEmpty() && data.channels.isEmpty();
                        if (result3 instanceof Result.Data && isEmpty) {
                            loadingStatusView2.showEmpty((String) null);
                        } else {
                            LoadingStatusHelper.updateState(result3, loadingStatusView2, (String) null);
                        }
                    }
                    final HubAdapter hubAdapter = articleListFragment.hubAdapter;
                    if (hubAdapter != null) {
                        HubData data2 = (HubData) result3.getData();
                        if (data2 == null) {
                            HubData.Companion hubDataCompanion = HubData.Companion;
                            // A result without data is compared and applied as HubData.EMPTY.
                            data2 = HubData.EMPTY;
                        }
                        // Relies on HubData equality, so an equal value skips all work and a
                        // repeated identical emission causes no redraw. currentData is updated in
                        // place through setData rather than replaced.
                        if (!Intrinsics.areEqual(data2, hubAdapter.currentData)) {
                            // In partial mode only the row at updatedPosition is notified.
                            // Otherwise the items list is emptied before rebuildItems runs, and
                            // then the whole list is redrawn.
                            if (hubAdapter.partialUpdate) {
                                hubAdapter.currentData.setData(data2);
                                hubAdapter.notifyItemChanged(hubAdapter.updatedPosition);
                            } else {
                                hubAdapter.currentData.setData(data2);
                                hubAdapter.items.clear();
                                hubAdapter.rebuildItems();
                                hubAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
