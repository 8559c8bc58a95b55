/*
 * Binds one ArticleItem to a feed card. bindArticle stores the item, styles and fills the texts,
 * wires clicks to the FeedActionListener, redraws the bookmark icon through bookmarkIconUpdater,
 * and sizes the top image. layoutContent sets the image size at once and posts a
 * PreviewLayoutRunnable to the item view, so the image is handled later, not during bind. recycle
 * clears the item and the image so a reused holder shows nothing stale. Any view lookup may be
 * null, so each step checks its view first; the boolean hooks at the end return true here and
 * subclasses may override them.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.Arrays;

import app.articlemenu.ArticleSource2;
import app.catalog.Article;
import app.catalog.CatalogItem;
import app.downloads.ToolbarClickListener;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import app.seltanix.scroll.TextStyler;
import app.thumbnail.GlideConfig;
import homefeed.ArticleItem;
import kotlin.jvm.functions.Function1;
import pages.PageStore;

/**
 * Feed card of one article: title, summary, top image, read, bookmark and menu buttons.
 */
public class ArticleViewHolder extends CardViewHolder<ArticleItem> {
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public static final class Companion {
    }

    /** The bounds a layout change listener last saw. */
    public static final class LayoutBounds {
        public int left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom;

        public LayoutBounds() {
        }

        public LayoutBounds(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.oldLeft = oldLeft;
            this.oldTop = oldTop;
            this.oldRight = oldRight;
            this.oldBottom = oldBottom;
        }

        /** Equal bounds let the layout listeners skip a pass that changed nothing. */
        @Override
        public boolean equals(Object o) {
            // Compares all eight ints in order: bounds that differ only in oldBottom are unequal.
            return o instanceof LayoutBounds && Arrays.equals(values(), ((LayoutBounds) o).values());
        }

        @Override
        public int hashCode() {
            // Hashes the same array that equals compares, so equal bounds always give equal
            // hashes.
            return Arrays.hashCode(values());
        }

        private int[] values() {
            return new int[]{left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom};
        }
    }

    /**
     * Each of these views is null when the layout lacks its id, so every use below checks for null
     * first.
     */
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView imageView;
    public final View imageContainer;
    public final View infoView;
    public final View backgroundView;
    public final View cardView;
    public final View contentView;
    public final View footerView;
    public final View readButton;
    public final View menuButton;
    public final ImageView bookmarkButton;
    /** The service the card was bound with. */
    public Service state;
    public ArticleItem articleItem;
    /**
     * Set from outside. bind() calls it with this holder to redraw the bookmark icon and skips it
     * while it is null.
     */
    public Function1<Object, Object> bookmarkIconUpdater;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.title);
        this.descriptionView = itemView.findViewById(R.id.summary);
        this.imageView = itemView.findViewById(R.id.image);
        this.imageContainer = itemView.findViewById(R.id.image_container);
        this.infoView = itemView.findViewById(R.id.info);
        this.backgroundView = itemView.findViewById(R.id.background);
        this.cardView = itemView.findViewById(R.id.article_card);
        this.contentView = itemView.findViewById(R.id.content);
        this.footerView = itemView.findViewById(R.id.article_footer);
        this.readButton = itemView.findViewById(R.id.article_read);
        this.menuButton = itemView.findViewById(R.id.article_menu);
        this.bookmarkButton = itemView.findViewById(R.id.article_bookmark);
    }

    public final TextView getHeadlineView() {
        return titleView;
    }

    public final TextView getSummaryView() {
        return descriptionView;
    }

    /** Refreshes the bookmark icon of the bound article. */
    @Override
    public void bind() {
        if (bookmarkIconUpdater != null) {
            bookmarkIconUpdater.invoke(this);
        }
    }

    @Override
    public void bind(Service service, ArticleItem item, FeedActionListener listener, PageStore pageStore,
                     PageSizeSelector pageSizeSelector, ArticleSource2 contentSource) {
        // Stored before bindArticle runs, so everything bindArticle triggers sees the new service.
        this.state = service;
        bindArticle(item, listener, pageStore, pageSizeSelector, contentSource);
    }

    public void bindArticle(ArticleItem item, FeedActionListener listener, PageStore pageStore,
                            PageSizeSelector pageSizeSelector, ArticleSource2 source) {
        // Stored first, because isImageMissing and the bookmark updater, which receives this
        // holder, can read it.
        this.articleItem = item;
        applyStyle();
        final Article article = item.article;
        if (titleView != null) {
            // A null primary block sets an empty title, so a recycled card never keeps the
            // previous article's title.
            titleView.setText(article.getPrimaryBlock(true) != null ? article.getPrimaryBlock(true).text : "");
        }
        if (descriptionView != null) {
            bindSummary(descriptionView, article);
        }
        // A tap on the card or on its read button opens the article (the listener's
        // onArticleBookmark); onArticleOpened is the listen action.
        itemView.setOnClickListener(new ToolbarClickListener(listener, article, 1));
        if (readButton != null) {
            readButton.setOnClickListener(new ToolbarClickListener(listener, article, 1));
        }
        if (bookmarkButton != null) {
            // Each lambda captures this bind's listener and article, replacing the listener left
            // by a previous bind.
            bookmarkButton.setOnClickListener(v -> listener.onArticleBookmark(article));
        }
        if (menuButton != null) {
            menuButton.setOnClickListener(v -> listener.onArticleMenu(article, v));
        }
        // Runs after articleItem is stored, so the icon reflects the new article.
        bind();
        // A null result means no image was chosen; the image area is then hidden.
        CatalogItem topImage = pageSizeSelector.findBestFit(article);
        // Falls back to the image view itself when the layout has no separate container.
        View container = imageContainer != null ? imageContainer : imageView;
        if (container != null) {
            // Set on every bind, because a recycled holder may have shown or hidden the image for
            // another article.
            container.setVisibility(topImage == null ? View.GONE : View.VISIBLE);
        }
        if (topImage != null && imageView != null) {
            layoutContent(pageStore, pageSizeSelector, topImage);
            imageView.setOnClickListener(new TopImageClickListener(topImage, imageView, this));
        }
    }

    public void bindSummary(TextView view, Article article) {
        view.setText(article.getSummary());
    }

    /** Sizes the image for the card and loads it once the card is laid out. */
    public void layoutContent(PageStore pageStore, PageSizeSelector pageSizeSelector, CatalogItem topImage) {
        // The width comes from the selector, so all cards bound with the same selector get the
        // same image width.
        ViewGroup.LayoutParams params = getImageLayoutParams(pageSizeSelector.width, topImage);
        if (params != null && imageView != null && params != imageView.getLayoutParams()) {
            imageView.setLayoutParams(params);
        }
        itemView.post(new PreviewLayoutRunnable(this, pageStore, pageSizeSelector, topImage));
    }

    public void showPreview(PageStore pageStore, PageSizeSelector pageSizeSelector, CatalogItem topImage) {
        // Loading stops when any piece is missing: no image view, no image, previews turned off,
        // or a context GlideConfig rejects.
        if (imageView == null || topImage == null || !isPreviewEnabled()
                || !GlideConfig.isContextValid(imageView.getContext(), topImage)) {
            return;
        }
        // Glide.with ties the request to the context's lifecycle, and into(imageView) replaces any
        // earlier request for the same view.
        Glide.with(imageView.getContext()).load(topImage.buildUrl()).into(imageView);
    }

    /** Full width, with the height of the image's own ratio (3:2 when it has no size). */
    public ViewGroup.LayoutParams getImageLayoutParams(int width, CatalogItem bestImage) {
        // Null tells layoutContent not to set params.
        if (imageView == null) {
            return null;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        // Example: width 900 with a 1200x800 image gives 900*800/1200 = 600. With no size, or a
        // width of 0, it gives 900*2/3 = 600. Integer division rounds down.
        params.height = bestImage.size != null && bestImage.size.width > 0
                ? width * bestImage.size.height / bestImage.size.width : width * 2 / 3;
        return params;
    }

    public void resetImage() {
        if (imageView != null) {
            // Both steps run so the view keeps nothing from the previous article's image.
            GlideConfig.clearView(itemView.getContext(), imageView);
            imageView.setImageDrawable(null);
        }
    }

    public boolean isImageMissing() {
        // True when no item is bound, its article is null or it has no images; images itself must
        // not be null.
        return articleItem == null || articleItem.article == null || articleItem.article.images.isEmpty();
    }

    public void applyStyle() {
        if (titleView != null) {
            TextStyler.applyTitleStyle(titleView);
        }
    }

    /** Clears what the bound article left on the card. */
    public void recycle() {
        // With no item bound, isImageMissing returns true until the next bind.
        articleItem = null;
        resetImage();
    }

    public boolean isCompact() {
        // These hooks return true for every card here; subclasses change behaviour by overriding
        // them.
        return true;
    }

    public boolean showsBadge() {
        return true;
    }

    public boolean showsCaption() {
        return true;
    }

    public boolean isSwipeable() {
        return true;
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isPreviewEnabled() {
        // Returning false makes showPreview return before loading any image.
        return true;
    }
}
