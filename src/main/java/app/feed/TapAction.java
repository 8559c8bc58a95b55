/*
 * Static binders that fill either an article slot or a publication header. Every article entry
 * point funnels into bind and drops its size, position and option arguments on the way. bind
 * writes the texts and sets the tap, long-tap, read, bookmark and menu listeners on each call, so
 * a recycled slot reacts only for the latest article. The header binders show the title first and
 * swap in a logo once an asynchronous load delivers it. bindTitle looks up a masthead image
 * through Rx and hands the result to MultiConsumer; bindStatus loads a given URL with Glide.
 */
package app.feed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;

import app.bundles.MultiConsumer;
import app.catalog.Article;
import app.catalog3.Publication;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.TextStyler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Binds one article slot of a feed card: the headline and summary go into the slot's text views,
 * a tap or its read button opens the article, its bookmark and menu buttons act as the phone
 * card's, and a long tap shows its menu. The slot's display options (config, style
 * or options of the article item) do not change this binding.
 */
public final class TapAction {
    public static final TapAction INSTANCE = new TapAction();
    public static final Companion Companion = new Companion();

    private TapAction() {
    }

    /**
     * config is not read; every variant below ends in the same bind call, so whichever one a
     * caller picks, the slot looks and reacts the same.
     */
    public static void bindArticle(FeedActionListener listener, ViewGroup slot, Article article, Object config) {
        bind(listener, slot, article, 0);
    }

    public static void bindArticleStyled(FeedActionListener listener, ViewGroup slot, Article article, int titleSize, Object config) {
        bind(listener, slot, article, titleSize);
    }

    public static void bindArticleWithSize(FeedActionListener listener, ViewGroup slot, Article article, int titleSize, Object config) {
        bind(listener, slot, article, titleSize);
    }

    /**
     * Opens the article on a tap and shows its menu on a long tap.
     */
    public static void bindArticleActions(FeedActionListener listener, View view, Article article) {
        // The read button below gets the same ToolbarClickListener of kind 1, so tapping the slot
        // and tapping its read button lead to one action.
        view.setOnClickListener(new app.downloads.ToolbarClickListener(listener, article, 1));
        // Returning true consumes the long tap, so no ordinary click is delivered after it.
        view.setOnLongClickListener(v -> {
            listener.onArticleMenu(article, v);
            return true;
        });
    }

    /**
     * The headline and its style are those of the phone's card (ArticleViewHolder); the holders'
     * size value does not change them.
     */
    static void bind(FeedActionListener listener, ViewGroup slot, Article article, int titleSize) {
        // A null article collapses the whole slot so it takes no space; the listeners from an
        // earlier bind stay on the hidden view.
        if (article == null) {
            slot.setVisibility(View.GONE);
            return;
        }
        // Needed because an earlier bind of the same slot may have hidden it with a null article.
        slot.setVisibility(View.VISIBLE);
        // Every child view is optional: a slot layout without it is skipped, not an error.
        TextView title = slot.findViewById(R.id.title);
        if (title != null) {
            // A null primary block leaves an empty headline rather than the previous article's
            // text.
            title.setText(article.getPrimaryBlock(true) != null ? article.getPrimaryBlock(true).text : "");
            TextStyler.applyTitleStyle(title);
        }
        TextView summary = slot.findViewById(R.id.summary);
        if (summary != null) {
            String text = article.getSummary();
            summary.setText(text);
            // A null or empty summary hides its view, e.g. "" gives GONE while any non-empty text
            // gives VISIBLE, so no blank line is left.
            summary.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // Listeners are set on every bind, replacing those captured for the article the slot
        // showed before.
        bindArticleActions(listener, slot, article);
        View read = slot.findViewById(R.id.article_read);
        if (read != null) {
            read.setOnClickListener(new app.downloads.ToolbarClickListener(listener, article, 1));
        }
        View bookmark = slot.findViewById(R.id.article_bookmark);
        if (bookmark != null) {
            bookmark.setOnClickListener(v -> listener.onArticleBookmark(article));
        }
        View menu = slot.findViewById(R.id.article_menu);
        if (menu != null) {
            menu.setOnClickListener(v -> listener.onArticleMenu(article, v));
        }
    }

    /**
     * Shows the publication's title in the view, and its masthead logo instead once the logo's
     * URL is known; the load is added to the registry so it ends with its owner.
     */
    public static void bindTitle(CompositeDisposable registry, Publication publication, TextView titleView) {
        // The plain title shows at once, so the view is never blank while the logo loads, and it
        // stays when there is no masthead.
        titleView.setText(publication.title);
        MastheadInfo masthead = publication.masthead;
        // The color image is preferred and the white one used only without it; with no masthead or
        // neither id, only the title shows.
        String imageId = masthead == null ? null : masthead.colorImageId != null ? masthead.colorImageId : masthead.whiteImageId;
        if (imageId != null) {
            // The screen width in pixels is passed as the wanted image width; the result is
            // observed on the main thread because the consumer touches the view, and errors are
            // only logged with Timber.
            registry.add(MastheadInfo.MastheadImageLoader.fetchImage(imageId, titleView.getResources().getDisplayMetrics().widthPixels)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> new MultiConsumer(publication, titleView, 2).accept(url), timber.log.Timber::e));
        }
    }

    /**
     * Same as bindTitle with the registry passed through.
     */
    public static void handleTap(CompositeDisposable subscription, Publication publication, TextView titleView) {
        bindTitle(subscription, publication, titleView);
    }

    public static void onTap(String title, String logoUrl, TextView view) {
        bindStatus(title, logoUrl, view);
    }

    /**
     * Shows the title, or the logo in its place once the logo is loaded; the title stays as the
     * view's description.
     */
    public static void bindStatus(String title, String logoUrl, TextView view) {
        view.setText(title);
        view.setContentDescription(title);
        // Clears a drawable left by an earlier bind before loading, so a recycled view does not
        // show another publication's logo.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Without a URL the plain title and description stay and no load starts.
        if (logoUrl == null) {
            return;
        }
        Glide.with(view.getContext()).load(logoUrl).into(new CustomViewTarget<TextView, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The text is removed so only the logo shows; the content description set above
                // still carries the title.
                view.setText(null);
                view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Puts the title back as the text, the same as when no logo is available.
                view.setText(title);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                // Removes the drawable when Glide clears the resource, so the view does not keep
                // drawing a released bitmap.
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        });
    }

    /**
     * Binding by position in the group; the position itself does not change the look.
     */
    public static final class Binder {
        public static void bindArticle(FeedActionListener listener, ViewGroup slot, Article article, int position) {
            bind(listener, slot, article, 0);
        }

        public static void bindLead(FeedActionListener listener, ViewGroup slot, Article article, int titleSize, int position) {
            bind(listener, slot, article, titleSize);
        }
    }

    public static final class Companion {
        /**
         * Same binding as the static methods; options is not read.
         */
        public void bindPrimary(FeedActionListener listener, ViewGroup slot, Article article, int titleSize, Object options) {
            bind(listener, slot, article, titleSize);
        }

        public void bindSecondary(FeedActionListener listener, ViewGroup slot, Article article, Object options) {
            bind(listener, slot, article, 0);
        }
    }
}
