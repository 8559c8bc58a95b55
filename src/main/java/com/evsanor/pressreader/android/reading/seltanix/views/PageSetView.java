/*
 * A panel of page thumbnails. showPages clears the view and then shows either one full-width page
 * in a card or a horizontal list of thumbnails through PageSetAdapter. addPageView does the
 * per-page work: it gets a thumbnail base URL by a blocking call, sizes the image from the page's
 * aspect ratio capped at maxThumbnailHeight, loads it with Glide, and adds an optional date label
 * and a click listener. Offline, without a default service, or with an empty base URL, no image is
 * added.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.core.Services;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import app.core.NetworkUtils;
import app.core.UrlBuilder;
import decorations.InnerPaddingDecoration;
import decorations.OuterPaddingDecoration;
import app.feed4.FeedActionListener;
import com.bumptech.glide.request.RequestOptions;
import app.thumbnail.GlideConfig;
import model.PageSetItem;
import app.seltanix.scroll.PageSetClickListener;
import app.seltanix.scroll.PageSizeSelector;
import app.service2.CdnUrls;
import transformations.PageImageTransformation;
import app.util.DeviceUtils;
import androidx.core.view.ViewCompat;
import app.ui.widgets.BaseViewHolder;
import app.ui.widgets.RecyclerAdapterBase;

import java.util.List;

public class PageSetView extends FrameLayout {

    /**
     * This is computed once, when the class is initialised, from the density value at that moment.
     */
    public static final int maxThumbnailHeight = (int) (400 * DeviceUtils.density);

    public FeedActionListener pageSet;
    /**
     * Picks the outer or inner padding decoration. It is read in showPages, so it must be set
     * before that call.
     */
    public boolean outerPaddingNeeded = true;
    /**
     * Set only on the single-page path, and null when addPageView added nothing.
     */
    public ImageView singleImageView;

    public final UrlBuilder imageUrlBuilder = new UrlBuilder();

    public PageSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final class PageViewHolder extends BaseViewHolder {

        public CardView cardView;
        public ImageView imageView;

        public PageViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView;
            ViewCompat.setElevation(cardView, (int) (4 * DeviceUtils.density));
        }

        @Override
        public final void bind() {
            if (imageView != null) {
                GlideConfig.clearView(PageSetView.this.getContext(), imageView);
            }
        }

    }

    public final class PageSetAdapter extends RecyclerAdapterBase {

        public PageSizeSelector clickListener;
        public List<PageSetItem> pages;

        public PageSetAdapter(List<PageSetItem> data, PageSizeSelector clickListener) {
            pages = data;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            // A null page list counts as empty.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardView cardView = new CardView(PageSetView.this.getContext());
            return new PageViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PageViewHolder) holder).cardView.removeAllViews();
            ((PageViewHolder) holder).imageView = addPageView(pages.get(position), false, position == 0, clickListener, ((PageViewHolder) holder).cardView);
        }
    }

    /**
     * Returns null after adding nothing when offline, when there is no default service, or when
     * the base URL is empty. blockingGet waits on the calling thread.
     */
    public final ImageView addPageView(PageSetItem page, boolean fullWidth, boolean addLabel, PageSizeSelector pageSizeSelector, ViewGroup viewGroup) {
        String uri = null;

        Service service = Services.getDefaultService();
        if (NetworkUtils.isConnected() && service != null) {
            uri = CdnUrls.thumbnailUrls(service).blockingGet();
        }

        if (TextUtils.isEmpty(uri))
            return null;

        ImageView imageView = new ImageView(getContext());

        int pageWidth = page.pageWidth;
        int width;
        if (fullWidth) {
            // Full width is the selector width minus the group's side padding minus 30 × density.
            width = (pageSizeSelector.width - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight()) - ((int) (30 * DeviceUtils.density));
        } else {
            width = page.thumbnailWidth;
        }

        // Height keeps the page's aspect ratio. For example, width 300 with pageWidth 1000 and
        // pageHeight 1500 gives 450.
        int height = (int) ((((float) width) * 1.0f) / ((float) pageWidth) * ((float) page.getPageHeight()));
        int maxHeight = maxThumbnailHeight;
        // Past the cap, the height is clamped to it. A thumbnail's width also shrinks by the same
        // factor, but a full-width image keeps its width. With a cap of 400, 300×450 becomes
        // 266×400.
        if (height > maxHeight) {
            if (!fullWidth) {
                width = (int) (((((float) maxHeight) * 1.0f) / ((float) height)) * ((float) width));
            }
            height = maxHeight;
        }
        Context context = imageView.getContext();

        // The signed URL combines the base URL with the page's issue id, page number, edition,
        // scale, width and version.
        String signedUrl = imageUrlBuilder.buildUrl(uri, new UrlBuilder.UrlParameters(page.issueId, Integer.valueOf(page.pageNumber), null, page.edition, Integer.valueOf(page.scale), null, Integer.valueOf(pageWidth), null, page.version));

        RequestBuilder<Drawable> request = Glide.with(context).load(signedUrl);
        // A full-width page gets PageImageTransformation; a thumbnail is decoded at the computed
        // size.
        if (fullWidth) {
            request.apply(RequestOptions.bitmapTransform(new PageImageTransformation()));
        } else {
            request.apply(new RequestOptions().override(width, height));
        }
        request.into(imageView);

        viewGroup.addView(imageView, new LinearLayout.LayoutParams(width, height));
        if (addLabel) {
            // The label has the image's width and 40 × density height and is placed at the bottom,
            // so it overlays the lower edge of the page inside the card.
            View label = LayoutInflater.from(imageView.getContext()).inflate(R.layout.page_set_bottom_label, null);
            ((TextView) label.findViewById(R.id.issue)).setText(page.label);
            ((TextView) label.findViewById(R.id.issue_date)).setText(page.dateLabel);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, (int) (40 * DeviceUtils.density));
            lp.gravity = Gravity.BOTTOM;
            viewGroup.addView(label, lp);
        }
        imageView.setOnClickListener(new PageSetClickListener(this, page));
        return imageView;
    }

    public final void showPages(List<PageSetItem> data, int height, boolean isRtl, boolean addLabel, FeedActionListener pageSetClickListener, PageSizeSelector pageSizeSelector) {
        // Old content is removed first, so repeated calls replace it. Empty data leaves the view
        // blank but still stores the new listener.
        removeAllViews();
        this.pageSet = pageSetClickListener;
        if (data.isEmpty()) {
            return;
        }

        // One page is shown in a single card at full width; the list is never built for it.
        if (data.size() == 1) {
            CardView cardView = new CardView(getContext());
            ViewCompat.setElevation(cardView, (int) (2 * DeviceUtils.density));
            cardView.setUseCompatPadding(true);
            addView(cardView);
            singleImageView = addPageView(data.get(0), true, addLabel, pageSizeSelector, cardView);
            return;
        }

        RecyclerViewEx allPageThumbnailsView = new RecyclerViewEx(getContext(), null);
        PageSetLayoutManager layoutManager = new PageSetLayoutManager(getContext());
        // RTL reverses the list so the first page sits on the right.
        layoutManager.setReverseLayout(isRtl);
        allPageThumbnailsView.setLayoutManager(layoutManager);
        allPageThumbnailsView.setAdapter(new PageSetAdapter(data, pageSizeSelector));
        // Both decorations add 20 × density padding; outerPaddingNeeded chooses which one.
        allPageThumbnailsView.addItemDecoration(outerPaddingNeeded ? new OuterPaddingDecoration(isRtl, (int) (20 * DeviceUtils.density), data) : new InnerPaddingDecoration(isRtl, (int) (20 * DeviceUtils.density), data));

        // The list is as tall as the capped height plus 20 × density. For example, 500 at density
        // 2 (cap 800) gives 540.
        addView(allPageThumbnailsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Math.min(height, maxThumbnailHeight) + ((int) (20 * DeviceUtils.density))));
    }

    public void setOuterPaddingNeeded(boolean outerPaddingNeeded) {
        this.outerPaddingNeeded = outerPaddingNeeded;
    }
}
