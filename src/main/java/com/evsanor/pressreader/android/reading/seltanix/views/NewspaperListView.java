/*
 * A horizontal newspaper carousel. The constructor installs NewspaperLayoutManager, an item
 * decoration that spaces the cards or centres a lone card, and a snap helper. After a fling, the
 * snap helper chooses the card to settle on and reports it through notifyItemSelected, which loads
 * that publication's cover in the holder behind the listener. NewspaperAdapter binds Publication
 * items into thumbnail views sized from itemWidth and itemHeight, so those values and
 * layoutMetrics have to be set from outside before layout runs.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.feed.NewspaperCardViewHolder;
import app.ralraro.MultiClickListener;
import app.feed4.FeedActionListener;
import app.thumbs.ThumbnailViewHolder;
import app.registration.DispatchingListener;
import app.navigation.PageNavigator;
import app.catalog3.Publication;
import app.seltanix.scroll.PageSizeSelector;
import app.util.DeviceUtils;
import app.ui.widgets.RecyclerAdapterBase;

import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import java.util.ArrayList;
import java.util.List;

public class NewspaperListView extends RecyclerViewEx {

    /**
     * The card size in pixels, used both to bind thumbnails and to centre a single card.
     */
    public int itemHeight;
    public int itemWidth;

    /**
     * Its width centres a lone card, so it must be non-null whenever the adapter holds exactly one
     * item.
     */
    public PageSizeSelector layoutMetrics;
    public Listener listener;
    public FeedActionListener issueSource;

    public NewspaperListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        NewspaperLayoutManager layoutManager = new NewspaperLayoutManager(getContext());
        // Five items are prefetched when the list first becomes visible.
        layoutManager.setInitialPrefetchItemCount(5);
        setLayoutManager(layoutManager);

        addItemDecoration(new RecyclerView.ItemDecoration() {

            // A gap of 19 × density pixels between cards.
            public final int spacing = (int) (19 * DeviceUtils.density);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int itemCount = getAdapter().getItemCount();

                // A lone card gets a left inset of half the unused width, floored at 0. For
                // example, width 1080 and itemWidth 600 give an inset of 240.
                if (itemCount == 1) {
                    outRect.set((int) Math.max(0, (layoutMetrics.width - itemWidth) / 2.0), 0, 0, 0);
                } else {
                    // Every card gets a left gap. Only the last card gets a right gap, so the end
                    // of the list matches its start. With more than one item the last position is
                    // never 0, so the position == 0 check changes nothing here.
                    outRect.set(
                            spacing,
                            0,
                            position == 0 || position != itemCount - 1 ? 0 : spacing,
                            0
                    );
                }
            }
        });

        // Field initializers run right after super(), before this body, so snapHelper already
        // exists here.
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Nothing happens unless a listener is set and target is at least 0. The listener must be a
     * DispatchingListener whose target is a NewspaperCardViewHolder; that holder loads the cover
     * of its item at target. The method always returns target unchanged, so the snap helper can
     * return its result directly.
     */
    public static int notifyItemSelected(NewspaperListView view, int target) {
        Listener listener = view.listener;
        if (listener != null && target >= 0) {
            NewspaperCardViewHolder holder = (NewspaperCardViewHolder) ((DispatchingListener) listener).target;
            holder.loadCover((Publication) holder.items.get(target), true);
        }
        return target;
    }

    public final class NewspaperAdapter extends RecyclerAdapterBase {

        /** The list view this adapter fills; its issueSource gets the selections. */
        public final NewspaperListView listView = NewspaperListView.this;

        /**
         * This list is read directly by getItemCount and onBindViewHolder, and the adapter sends
         * no change notifications for it.
         */
        public List<Publication> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NewspaperThumbnailView itemView = new NewspaperThumbnailView(getContext());

            ThumbnailViewHolder holder = new ThumbnailViewHolder(itemView);

            // The click listener is attached once per holder when it is created, not on every
            // bind.
            MultiClickListener multiClickListener = new MultiClickListener(this, holder, 3);
            holder.itemView.setOnClickListener(multiClickListener);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            Publication publication = items.get(position);
            PublicationThumbnail options = new PublicationThumbnail(publication);
            // The cover is drawn at 70% of the card width; an itemWidth of 600 gives 420.
            options.coverWidth = (int) (itemWidth * 0.7F);
            ((NewspaperThumbnailView) thumbnailViewHolder.itemView).bind(itemWidth, itemHeight, options);
            thumbnailViewHolder.itemView.requestLayout();
        }

    }

    public final PageSnapHelper snapHelper = new PageSnapHelper();

    @SuppressWarnings("deprecation")
    private class PageSnapHelper extends LinearSnapHelper {

        /**
         * Returns -1 (no snap target) when the activity is missing or finishing, the layout
         * manager cannot give a scroll vector, horizontal velocity is zero, there are fewer than
         * two items, or no snap view or position is found. Otherwise a forward fling keeps the
         * snap view if its left edge is right of 0, a backward fling keeps it if its left edge is
         * left of 0, and any other fling moves one card. For example, a forward fling with the
         * snap view at position 3 and left edge -50 targets 4.
         */
        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            Activity activity = PageNavigator.findActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
                    return -1;
                }

                if (velocityX == 0 || layoutManager.getItemCount() <= 1) {
                    return -1;
                }

                View view = findSnapView(layoutManager);
                if (view == null) {
                    return -1;
                }

                int position = layoutManager.getPosition(view);
                if (position == -1) {
                    return -1;
                }

                boolean forward = velocityX > 0;
                if (forward) {
                    if (view.getLeft() > 0) {
                        return notifyItemSelected(NewspaperListView.this, position);
                    }
                } else {
                    if (view.getLeft() < 0) {
                        return notifyItemSelected(NewspaperListView.this, position);
                    }
                }
                return notifyItemSelected(NewspaperListView.this, forward ? position + 1 : position - 1);
            }
            return -1;
        }
    }

    /**
     * An empty type; notifyItemSelected casts it to DispatchingListener.
     */
    public interface Listener {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
