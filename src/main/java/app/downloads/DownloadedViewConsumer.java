/*
 * Applies each emitted list of downloads to the compact downloads view: the placeholder shows when
 * the list is empty and the recycler shows otherwise. When there are items, it hands them to the
 * adapter and sizes the recycler from a stored height preference plus the view's thumbnail height.
 * It then posts an ActionRunnable built with the recycler and the model, so that action runs as a
 * later main-thread message.
 */
package app.downloads;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.di3.AppComponent;
import app.library4.MyLibraryViewModel;
import app.util.tasks.ActionRunnable;

import io.reactivex.functions.Consumer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class DownloadedViewConsumer implements Consumer {
    public final MyLibraryViewModel model;
    public final DownloadedView.DownloadsAdapter adapter;
    public final RecyclerView recycler;
    public final DownloadedView downloadedView;

    public DownloadedViewConsumer(DownloadedView downloadedView, RecyclerView recyclerView, DownloadedView.DownloadsAdapter adapter, MyLibraryViewModel model) {
        this.downloadedView = downloadedView;
        this.recycler = recyclerView;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void accept(Object obj) {
        int i = DownloadedView.DEFAULT_INDEX;
        DownloadedView downloadedView = this.downloadedView;
        RecyclerView recyclerView = this.recycler;
        DownloadedView.DownloadsAdapter downloadsAdapter = this.adapter;
        MyLibraryViewModel model = this.model;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(downloadedView, "this$0");
        Intrinsics.checkNotNullParameter(downloadsAdapter, "$adapter");
        Intrinsics.checkNotNullParameter(model, "$model");
        Intrinsics.checkNotNullExpressionValue(list, "items");
        boolean z = !list.isEmpty();
        // Both visibilities come from one flag, so the placeholder and the recycler are never
        // shown together.
        downloadedView.findViewById(R.id.downloads_placeholder).setVisibility(!z ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(z ? View.VISIBLE : View.GONE);
        if (z) {
            downloadsAdapter.items = list;
            downloadsAdapter.notifyDataSetChanged();
            // A stored height of 0 is the default when the key is absent and means no height was
            // recorded, so the layout params are left alone. For example, a stored 600 with a
            // thumbnailHeight of 200 gives a recycler height of 800.
            int i2 = AppComponent.getInstance().getUser().preferences.getInt("publications_last_calculated_height", 0);
            if (i2 != 0) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                layoutParams.height = i2 + downloadedView.thumbnailHeight;
                recyclerView.setLayoutParams(layoutParams);
            }
            // Posting instead of calling directly defers the action until after the adapter change
            // and the layout params set above have been queued.
            recyclerView.post(new ActionRunnable(recyclerView, model, 2));
        }
    }
}
