/*
 * Article card that also shows a row of related stories. Binding runs the article binding first,
 * then fills the related-stories view with the article's related articles, the layout width and a
 * listener that forwards their actions to the feed. Its parallax update both shrinks the base
 * placeholder and slides the story cards horizontally according to the scroll offset.
 */
package app.feed;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView;

import app.feed4.FeedActionListener;
import app.articlemenu.ArticleSource2;
import homefeed.ArticleItem;
import pages.PageStore;
import app.seltanix.scroll.PageSizeSelector;
import app.util.DeviceUtils;

public final class RelatedStoriesViewHolder extends ArticleViewHolder {
    public final static int viewType = 0;
    public RelatedStoriesView relatedStories;

    public RelatedStoriesViewHolder(View itemView) {
        super(itemView);
        this.relatedStories = itemView.findViewById(R.id.related_stories);
    }

    @Override
    public void updateParallax(int parallaxTranslationY) {
        if (this.parallaxPlaceholder != null) {
            int parallaxTranslation = parallaxTranslationY / 5;
            if (this.parallaxHeight == -1 || this.parallaxHeight > parallaxTranslation) {
                this.parallaxHeight = parallaxTranslation;
                setParallaxHeight(parallaxTranslation);
            }
        }

        int space = 0;
        // Negative offsets are treated as 0, which leaves every card at a translation of 0.
        parallaxTranslationY = Math.max(0, parallaxTranslationY);
        RelatedStoriesView relatedStoriesView = relatedStories;

        if (parallaxTranslationY > 0) {
            // A positive offset is divided by 4 for two cards and by 3 otherwise, then 40% of the
            // container width is added; for example, a width of 1000, an offset of 300 and three
            // cards give 100 + 400 = 500.
            space = (int) (relatedStoriesView.container.getWidth() / 2.5);
            parallaxTranslationY = parallaxTranslationY
                    / (relatedStoriesView.container.getChildCount() == 2 ? 4 : 3) + space;
        }

        // Each story card is shifted by a fixed step less than the one before it
        int spaces;
        int translationX;
        // count starts at min(children, 3) and drops by one per card; at density 2 the step is 60,
        // so a base of 500 with three cards gives shifts of 320, 380 and 440.
        for (int i = 0, count = Math.min(relatedStoriesView.container.getChildCount(), 3);
             i < relatedStoriesView.container.getChildCount(); --count, ++i) {
            spaces = (int) (30 * DeviceUtils.density);
            translationX = parallaxTranslationY - spaces * count;

            // A card is only moved if its translation is already positive; otherwise it is set to
            // 0.
            if (translationX <= 0
                    || !(relatedStoriesView.container.getChildAt(i).getTranslationX() > 0.0F)) {
                translationX = 0;
            }
            relatedStoriesView.container.getChildAt(i).setTranslationX((float) translationX);
        }
    }

    @Override
    public void bind(Service service, ArticleItem item, FeedActionListener listener, PageStore pages,
                     PageSizeSelector layout, ArticleSource2 source) {
        ArticleItem articleItem = item;
        super.bind(service, articleItem, listener, pages, layout, source);
        RelatedStoriesView relatedStoriesView = this.relatedStories;
        if (relatedStoriesView != null) {
            relatedStoriesView.setArticles(articleItem.article.relatedArticles, layout.width,
                    new RelatedStoriesListener(listener));
        }
    }
}
