/*
 * Receives, as an RxJava Consumer, a list of downloaded items and switches the expanded downloads
 * view between its placeholder and its recycler list. An empty list shows only the placeholder and
 * leaves the adapter's earlier items in place. A non-empty list replaces the adapter's items,
 * refreshes the adapter, and shows the list instead.
 */
package app.downloads;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedExpandedView;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class DownloadedExpandedConsumer implements Consumer {
    public final DownloadedExpandedView expandedView;
    public final DownloadedView.DownloadsAdapter adapter;

    public DownloadedExpandedConsumer(DownloadedExpandedView downloadedExpandedView, DownloadedView.DownloadsAdapter adapter) {
        this.expandedView = downloadedExpandedView;
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object obj) {
        int i = DownloadedExpandedView.NO_OFFSET;
        DownloadedExpandedView downloadedExpandedView = this.expandedView;
        DownloadedView.DownloadsAdapter downloadsAdapter = this.adapter;
        // The emitted object is cast without a check, so any value other than a List fails here
        // with a ClassCastException.
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(downloadedExpandedView, "this$0");
        Intrinsics.checkNotNullParameter(downloadsAdapter, "$adapter");
        // On an empty list the method returns before touching the adapter, so the old items stay
        // in it, hidden behind the placeholder.
        if (list.isEmpty()) {
            downloadedExpandedView.findViewById(R.id.downloads_placeholder).setVisibility(View.VISIBLE);
            ((RecyclerView) downloadedExpandedView.findViewById(R.id.downloads_recycler_view)).setVisibility(View.GONE);
            return;
        }
        downloadsAdapter.items = list;
        // notifyDataSetChanged rebinds every row, because no finer-grained change is computed.
        downloadsAdapter.notifyDataSetChanged();
        downloadedExpandedView.findViewById(R.id.downloads_placeholder).setVisibility(View.GONE);
        ((RecyclerView) downloadedExpandedView.findViewById(R.id.downloads_recycler_view)).setVisibility(View.VISIBLE);
    }
}
