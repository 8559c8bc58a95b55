/*
 * Builds view holders for search results. Section headers come from the shared header factory, and
 * article rows come from a tablet or phone layout depending on the flag given at construction.
 * Every other view type goes to the base factory.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.magnoliabn2.android.R;
import kotlin.jvm.internal.Intrinsics;

public final class ArticlesSearchLayout extends FeedViewHolderFactory {
    public final boolean tablet;

    public ArticlesSearchLayout(boolean tablet) {
        this.tablet = tablet;
    }

    @Override
    public final CardViewHolder<?> createViewHolder(ViewGroup recycler_view, int view_type2) {
        // Type 1 is checked before the switch, so headers never reach the article branch.
        if (view_type2 == 1) {
            return SectionHeaderViewHolder.factory.create(recycler_view);
        }
        // Types 2 and 101 to 106 fall through to the article layouts below; any other value, for
        // example 8, is built by the base factory instead.
        switch (view_type2) {
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                break;
            default:
                return super.createViewHolder(recycler_view, view_type2);
        }
        if (this.tablet) {
            SimilarArticleViewHolder.Companion companion = SimilarArticleViewHolder.Companion;
            // The row is inflated with attachToRoot false because the RecyclerView attaches item
            // views itself; attaching here would add the view to the parent twice.
            View view = LayoutInflater.from(recycler_view != null ? recycler_view.getContext() : null).inflate(R.layout.search_tablet_article, recycler_view, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new SimilarArticleViewHolder(view);
        }
        ArticleTextViewHolder.Companion companion2 = ArticleTextViewHolder.Companion;
        View view2 = LayoutInflater.from(recycler_view != null ? recycler_view.getContext() : null).inflate(R.layout.search_phone_article, recycler_view, false);
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        return new ArticleTextViewHolder(view2);
    }
}
