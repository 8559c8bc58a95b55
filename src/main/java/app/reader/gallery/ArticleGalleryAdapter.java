/*
 * Pages an ArticleGallery's catalog items for a ViewPager, inflating one view per item. Each page
 * shows the item's image through Glide, its caption and byline, and its position. Its overlay is
 * shown or hidden according to the gallery's shared dataHidden flag. The page view is itself the
 * key object the pager stores, so isViewFromObject compares by identity and destroyItem removes
 * that object as a view. Taps on the image go to ArticleTapListener, and the loaded image is
 * delivered to ImageLoadTarget.
 */
package app.reader.gallery;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.catalog.CatalogItem;

import app.catalog.TextNode;

import app.di3.AppComponent;

import pages.PageStore;

import app.util.ThemeColors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.view.TouchImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class ArticleGalleryAdapter extends PagerAdapter {
    public final ArticleGallery gallery;
    public final List items;
    public final PageStore pageSource;

    public ArticleGalleryAdapter(ArticleGallery articleGallery, List list, PageStore pageStore) {
        this.gallery = articleGallery;
        this.items = list;
        this.pageSource = pageStore;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Works because instantiateItem returns the page view itself as the key.
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        // Reads the stored list directly, so its current size is the page count.
        return this.items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.gallery.getContext()).inflate(R.layout.article_gallery_item, viewGroup, false);
        CatalogItem catalogItem = (CatalogItem) this.items.get(i);
        // The page is attached to the container here, and destroyItem removes it again.
        viewGroup.addView(inflate);
        TouchImageView touchImageView = (TouchImageView) inflate.findViewById(R.id.image);
        touchImageView.setOnDoubleTapListener(new ArticleTapListener(this, inflate));
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.index);
        TextView textView3 = (TextView) inflate.findViewById(R.id.author);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        // New pages copy the current dataHidden state, so a toggle on one page carries over to
        // pages built afterwards.
        inflate.findViewById(R.id.dataLayout).setVisibility(this.gallery.dataHidden ? View.INVISIBLE : View.VISIBLE);
        // The number comes from indexOf, not from i, so a duplicate item shows the first match's
        // number. With three items, the second page passes 2 and 3 to title_page.
        textView2.setText(AppComponent.getInstance().context.getString(R.string.title_page, Integer.valueOf(this.items.indexOf(catalogItem) + 1), Integer.valueOf(getCount())));
        // A gallery with a single item hides the position line.
        textView2.setVisibility(getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
        // Both text fields are cleared first, so an item with no byline or caption shows empty
        // text.
        textView3.setText("");
        TextNode textNode = catalogItem.byline;
        if (textNode != null) {
            textView3.setText(textNode.text);
        }
        textView.setText("");
        TextNode textNode2 = catalogItem.caption;
        if (textNode2 != null) {
            textView.setText(textNode2.text);
        }
        // The spinner stays up until ImageLoadTarget receives the drawable.
        progressBar.setVisibility(View.VISIBLE);
        // Integer.MIN_VALUE on both sides is Glide's Target.SIZE_ORIGINAL, which loads the image
        // at the source's own size rather than the view's.
        RequestBuilder request = (RequestBuilder) Glide.with(touchImageView).load(ThemeColors.getImageModel(this.pageSource, catalogItem, ArticleGallery.getImageSize(this.gallery))).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        request.into(new ImageLoadTarget(progressBar, touchImageView));
        return inflate;
    }
}
