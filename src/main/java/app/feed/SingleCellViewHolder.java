/*
 * Compact article card with an image taking half the row. After the base article binding, it
 * measures the title at the item's available width and splits a four-line budget between title and
 * summary. It also sizes the image as a 3:2 box. Preview and swipe are turned off, and the
 * subtitle text style is applied to the title.
 */
package app.feed;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.magnoliabn2.android.R;

import app.feed4.FeedActionListener;
import app.articlemenu.ArticleSource2;
import app.catalog.Article;
import app.catalog.CatalogItem;
import homefeed.ArticleItem;
import pages.PageStore;
import app.seltanix.scroll.PageSizeSelector;
import app.seltanix.scroll.TextStyler;
import app.util.DeviceUtils;

public final class SingleCellViewHolder extends ArticleViewHolder {
    public final static int viewType = 0;

    public SingleCellViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindArticle(ArticleItem item, FeedActionListener listener, PageStore pages,
                            PageSizeSelector layout, ArticleSource2 source) {
        super.bindArticle(item, listener, pages, layout, source);

        // item.position is used as the available text width, less 24 dp; for example, 400 at
        // density 2 leaves 352.
        int maxWidth = item.position - (int) (24 * DeviceUtils.density);
        int maxTitleLines = 4;
        // A zero or negative width skips measuring and leaves the previous line limits on the
        // views.
        if (maxWidth > 0) {
            // The row's side is stored as a view tag keyed by a string resource id.
            itemView.setTag(R.string.home_feed_single_cell_is_left, item.alignLeft);
            Article article = item.article;
            // A missing primary block is measured as an empty title.
            String title = article.getPrimaryBlock(true) != null
                    ? article.getPrimaryBlock(true).text : "";

            // Measure the title to share the four lines between title and summary
            StaticLayout titleLayout = new StaticLayout(
                    title,
                    this.titleView.getPaint(),
                    maxWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    1.0f,
                    true
            );

            int lines = Math.min(maxTitleLines, titleLayout.getLineCount());
            this.titleView.setMaxLines(lines);

            if (this.descriptionView != null) {
                // Example: a three-line title leaves one summary line, while a title of four or
                // more lines hides the summary.
                int supLines = Math.max(0, maxTitleLines - titleLayout.getLineCount());
                this.descriptionView.setVisibility(supLines > 0 ? View.VISIBLE : View.GONE);
                this.descriptionView.setMaxLines(supLines);
                this.descriptionView.setText(article.getSummary());
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams getImageLayoutParams(int width, CatalogItem item) {
        int imageWidth;
        int pagePadding = itemView.getPaddingLeft();
        if (this.imageView.getWidth() > 0) {
            imageWidth = this.imageView.getWidth();
        } else {
            // Before layout, the image width is estimated as half the width left after three
            // paddings, for example (1080 - 3*40) / 2 = 480.
            imageWidth = (width - pagePadding * 3) / 2;
        }
        // The image view's own layout params are changed in place and returned.
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.width = imageWidth;
        // The height is two thirds of the width, so 480 gives 320.
        layoutParams.height = imageWidth * 2 / 3;
        return layoutParams;
    }

    @Override
    public boolean isPreviewEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public void applyStyle() {
        super.applyStyle();
        TextStyler.INSTANCE.applySubtitleStyle(this.titleView);
    }
}
