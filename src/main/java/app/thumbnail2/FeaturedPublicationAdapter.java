/*
 * Publication thumbnail adapter for a featured strip. It builds cell models that carry the
 * adapter's featured flag, styles each thumbnail with elevation and with theme and resource
 * colours, and creates a MoreView for view type 17. Calendar items are bound here: they are dimmed
 * while offline and get an ActionClickListener for this adapter. Every other item falls through to
 * the NewspaperItem base class.
 */
package app.thumbnail2;

import app.util.DeviceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.home.thumbnail.view.MoreView;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.catalog3.Publication;

import app.hub2.HubItemAdapter;
import app.hub2.NewspaperItem;

import app.dispatch2.ActionClickListener;

import app.core.NetworkUtils;

import app.download2.NewspaperCatalogItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FeaturedPublicationAdapter extends NewspaperItem {
    public final boolean featured;
    public OnCalendarClickListener listener;
    /** Set when the adapter feeds a horizontal carousel (the home view). */
    public boolean carousel;

    /**
     * The featured flag is stored here and reaches cells only through createCellModel.
     */
    public FeaturedPublicationAdapter(@NotNull String baseUrl, @NotNull Point pageSize, @NotNull io.reactivex.disposables.CompositeDisposable subscription, boolean featured, @NotNull NewspaperFilter.FilterMode mode) {
        super(baseUrl, pageSize, true, subscription, mode, null, 96);
        this.featured = featured;
    }

    @NotNull
    @Override
    public final NewspaperCatalogItem createCellModel(@NotNull Publication newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");

        // Each thumbnail takes its size from pageSize; the cell model takes the featured flag
        // from the adapter.
        return new NewspaperCatalogItem(newspaper, this.subscription, this.baseUrl, this.pageSize.x, this.pageSize.y, this.showTitle, this.featured, this.showDate, this.mode);
    }

    @NotNull
    @Override
    public final ThumbnailView createThumbnailView(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        ThumbnailView view = super.createThumbnailView(parent);
        // Whether the control panel shows comes from a boolean resource, so it can differ per
        // configuration.
        view.setShowControlPanel(view.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel));
        view.findViewById(R.id.thumbnail_frame)
                .setElevation((int) (4 * DeviceUtils.density));
        TypedArray attributes = view.getContext().obtainStyledAttributes(new int[] { R.attr.feedCardTitleTextColor });
        Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttr\u2026.feedCardTitleTextColor))");
        // Falls back to -1 when the theme lacks the attribute, and the TypedArray is recycled
        // right after, as Android requires.
        int titleTextColor = attributes.getColor(0, -1);
        attributes.recycle();
        ((TextView) view.findViewById(com.appboy.R.id.title)).setTextColor(titleTextColor);
        ((TextView) view.findViewById(R.id.date)).setTextColor(view.getResources().getColor(R.color.publications_home_subtitle));
        ((DownloadProgressView) view.findViewById(R.id.download_progress)).setButtonColor(R.color.publications_home_button);
        return view;
    }

    @NotNull
    @Override
    public final View createItemView(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view;
        // View type 17 gets a MoreView whose thumbnail takes the same pageSize dimensions as the
        // regular thumbnails.
        if (viewType == 17) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            MoreView moreView = new MoreView(context, null);
            view = moreView;
            View thumbnail = view.findViewById(R.id.thumbnail);
            thumbnail.getLayoutParams().width = this.pageSize.x;
            thumbnail.getLayoutParams().height = this.pageSize.y;
        } else {
            view = super.createItemView(parent, viewType);
        }
        return view;
    }

    @Override
    public final void onBindViewHolder(@NotNull HubItemAdapter.ThumbnailHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Calendar items skip the base binding entirely. Their alpha is 1.0 online and 0.5
        // offline, checked again on each bind, and the click listener is replaced every time.
        if (getItem(position) instanceof HubItemView.Calendar) {
            holder.itemView.setAlpha(NetworkUtils.isConnected() ? 1.0f : 0.5f);
            holder.itemView.setOnClickListener(new ActionClickListener(this, 3));

        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Callback type with a single onClick that receives the clicked view.
     */
    public interface OnCalendarClickListener {
        void onClick(@NotNull View view);
    }
}
