/*
 * Base holder for home feed cards, generic over the item type it binds. Subclasses fill their
 * views in the six-argument bind. The no-argument bind runs on recycle and forwards to unbind,
 * which is empty here. It also drives an optional parallax placeholder whose height follows the
 * scroll offset, and setAnyFilter attaches the shared bookmark updater to article holders.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.feed4.FeedActionListener;
import app.articlemenu.ArticleSource2;
import homefeed.Item;
import pages.PageStore;
import app.seltanix.scroll.PageSizeSelector;
import app.ui.widgets.BaseViewHolder;

public abstract class CardViewHolder<T extends Item> extends BaseViewHolder {
    public final View parallaxPlaceholder;
    public int parallaxHeight;

    public CardViewHolder(View itemView) {
        super(itemView);
        this.parallaxPlaceholder = itemView.findViewById(R.id.paralax_placeholder);
        // -1 marks that no parallax height has been applied yet, so the first update always takes
        // effect.
        this.parallaxHeight = -1;
    }

    /** Called by the adapter when the view is recycled: feed cards release their content. */
    @Override
    public void bind() {
        unbind();
    }

    public void unbind() {
    }

    public abstract void bind(Service service, T t, FeedActionListener feedActionListener,
                              PageStore pageStore, PageSizeSelector pageSizeSelector, ArticleSource2 contentSource);

    public void updateParallax(int parallaxTranslationY) {
        if (this.parallaxPlaceholder != null) {
            // Example: an offset of 500 gives a height of 100; a later offset of 600 gives 120,
            // which is larger and so ignored.
            int parallaxTranslation = parallaxTranslationY / 5;
            int i = this.parallaxHeight;
            // The placeholder only ever shrinks
            if (i == -1 || i > parallaxTranslation) {
                this.parallaxHeight = parallaxTranslation;
                setParallaxHeight(parallaxTranslation);
            }
        }
    }

    public final void setParallaxHeight(int height) {
        View view = this.parallaxPlaceholder;
        if (view != null) {
            // Zero or negative heights hide the placeholder instead of giving it a non-positive
            // size.
            if (height <= 0) {
                view.setVisibility(View.GONE);
                return;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            this.parallaxPlaceholder.setLayoutParams(params);
            this.parallaxPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    public final CardViewHolder<? extends Item> setAnyFilter() {
        if (this instanceof ArticleViewHolder) {
            ((ArticleViewHolder) this).bookmarkIconUpdater = BookmarkIconUpdater.instance;
        }
        return this;
    }
}
