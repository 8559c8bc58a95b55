/*
 * Base feed adapter that maps view type numbers to card holders: section headers, publication
 * rows, RSS section headers, ad-backed previews, downloaded items and two placeholder cards, with
 * every other type going to FeedViewHolderFactory. Clicks on the publication row of type 16 are
 * forwarded to the listener field, which is read at click time, so it may be set after holders
 * exist. The ad provider is taken from the app graph in the constructor, and creating type 26
 * throws if it was never set. Subclasses override createViewHolder for their own types and call
 * back here for the rest.
 */
package app.feed3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import ads.AdProvider;
import app.di.AppComponent;
import app.di6.AppComponentImpl;
import app.di6.AppGraph;
import app.feed.CardViewHolder;
import app.feed.FeedViewHolderFactory;
import app.feed.SectionHeaderViewHolder;
import app.feed.SectionTitleViewHolder;
import app.home.PublicationsHomeViewHolder;
import app.util.DeviceUtils;

import android.view.LayoutInflater;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.home.view.PublicationsHomeView;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;
import com.evsanor.pressreader.android.view.AdWrapper;

import kotlin.jvm.internal.Intrinsics;

public abstract class FeedAdapter extends FeedViewHolderFactory {
    /**
     * Optional; while it is null, publication clicks are dropped.
     */
    public ViewClickListener listener;
    /**
     * Set only when AppGraph has a component at construction time; type 26 needs it.
     */
    public AdProvider advertisementViewBuilder;

    public static interface ViewClickListener {
        void onViewClicked(View view);
    }

    @Override
    public CardViewHolder<?> createViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CardViewHolder holder;
        switch (type) {
            case -2: {
                // The base factory builds this holder; its layout params must already exist before
                // the height is changed below.
                holder = super.createViewHolder(parent, type);
                // Stretch the item to 60% of the display height
                Point displaySize = DeviceUtils.getDisplaySize(parent.getContext());
                // The cast truncates: a display 1920 pixels tall gives a height of 1152.
                holder.itemView.getLayoutParams().height = (int) (displaySize.y * 0.6);
                break;
            }
            case 1:
                // Type 1 uses the generic section header, while type 15 below inflates
                // section_header into a SectionTitleViewHolder.
                holder = SectionHeaderViewHolder.Companion.createViewHolder(parent);
                break;
            case 15: {
                SectionTitleViewHolder.Companion companion = SectionTitleViewHolder.Companion;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = (CardViewHolder)(new SectionTitleViewHolder(view));
                break;
            }
            case 16: {
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                PublicationsHomeView homeView;
                // PublicationsHomeView is built in code with no attribute set rather than
                // inflated.
                homeView = new PublicationsHomeView(context, null);
                homeView.setListener(new PublicationsHomeView.PublicationsHomeListener() {
                    @Override
                    public final void onItemClick(View view) {
                        Intrinsics.checkNotNullParameter(view, "view");
                        // The listener is looked up on each click, not captured when the holder is
                        // made.
                        ViewClickListener clickListener = FeedAdapter.this.listener;
                        if (clickListener != null) {
                            clickListener.onViewClicked(view);
                        }

                    }

                    @Override
                    public final void onItemLongClick(View view) {
                        // Long clicks are accepted but do nothing.
                        Intrinsics.checkNotNullParameter(view, "view");
                    }
                });
                holder = (CardViewHolder)(new PublicationsHomeViewHolder(homeView));
                break;
            }
            case 18: {
                RssSectionViewHolder.Companion companion = RssSectionViewHolder.Companion;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_section_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = (CardViewHolder)(new RssSectionViewHolder(view));
                break;
            }
            case 26: {
                ArticlePreviewHolder.Companion companion = ArticlePreviewHolder.Companion;
                AdProvider adProvider = this.advertisementViewBuilder;
                // Throws when no ad provider was set, that is when AppGraph had no component as
                // this adapter was built.
                if (adProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("advertisementViewBuilder");
                    throw null;
                }

                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                // Each preview holder gets its own new AdWrapper around the shared ad provider.
                AdWrapper wrapper = new AdWrapper(context);
                holder = (CardViewHolder)(new ArticlePreviewHolder(wrapper, adProvider));
                break;
            }
            case 1002: {
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                DownloadedView downloadedView;
                downloadedView = new DownloadedView(context);
                holder = (CardViewHolder)(new DownloadedViewHolder(downloadedView));
                break;
            }
            case 1003: {
                NoBookmarksViewHolder.Companion companion = NoBookmarksViewHolder.Companion;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_bookmarks, parent, false);
                // Marks the view as a placeholder under the home_feed_show_placeholder key for
                // code that reads that tag.
                view.setTag(R.string.home_feed_show_placeholder, true);
                // Non-null because the view was inflated with a parent, which supplies its layout
                // params.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The height is derived from the parent's measured height, so it depends on the
                // parent having been measured.
                int screenHeight = parent.getMeasuredHeight();
                Resources resources = view.getResources();
                int itemHeight = screenHeight - resources.getDimensionPixelOffset(R.dimen.main_side_padding);
                float toolbarHeight = view.getResources().getDimension(R.dimen.toolbar_height);
                // Half of the height left after the side padding and two toolbars
                layoutParams.height = (int) ((itemHeight - toolbarHeight * (float) 2) / (float) 2);
                view.setLayoutParams(layoutParams);
                holder = (CardViewHolder)(new NoBookmarksViewHolder(view));
                break;
            }
            case 1004: {
                EmptyFeedViewHolder.Companion companion = EmptyFeedViewHolder.Companion;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_feed, parent, false);
                view.setTag(R.string.home_feed_show_placeholder, true);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int screenHeight = parent.getMeasuredHeight();
                Resources resources = view.getResources();
                int itemHeight = screenHeight - resources.getDimensionPixelOffset(R.dimen.main_side_padding);
                float toolbarHeight = view.getResources().getDimension(R.dimen.toolbar_height);
                // Same height rule as the no-bookmarks card, applied to the empty_feed layout.
                layoutParams.height = (int) ((itemHeight - toolbarHeight * (float) 2) / (float) 2);
                view.setLayoutParams(layoutParams);
                holder = (CardViewHolder)(new EmptyFeedViewHolder(view));
                break;
            }
            default:
                // Every unlisted type, including the article types, falls back to the base factory
                // here; subclasses take some of them first.
                holder = super.createViewHolder(parent, type);
        }

        return holder;
    }

    public FeedAdapter() {
        // Without a component the ad provider stays unset, which only matters once type 26 is
        // created.
        AppComponentImpl component = AppGraph.Companion.get();
        if (component != null) {
            this.advertisementViewBuilder = component.createNetworkHelper();
        }
    }
}
