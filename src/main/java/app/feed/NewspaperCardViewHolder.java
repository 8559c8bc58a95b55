/*
 * Feed card showing a newspaper cover, a horizontal list of back issues and a favourite button.
 * bind(...) stores the issue and back issues, starts a subscription lookup and the cover load
 * through Rx singles, and lays out the card; the observers of both singles go into one
 * CompositeDisposable. The no-argument bind() disposes those observers, cancels the Glide loads
 * and resets the bounds. layoutCard sizes the card and list items and is re-run by the image
 * targets once the cover's intrinsic size arrives, so its fields are shared with those targets and
 * with ImageLoadConsumer.
 */
package app.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.seltanix.views.animatedimage.AnimatedImageSwitcher;

import app.feed4.FeedActionListener;
import io.reactivex.disposables.CompositeDisposable;
import app.articlemenu.ArticleSource2;
import app.di3.AppComponent;
import app.dispatch2.ActionConsumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import homefeed.AdBlockItem;
import image.loader.IssueThumbnailParams;
import pages.PageStore;
import app.seltanix.scroll.PageSizeSelector;
import app.catalog3.CallbackDispatcher;
import app.catalog3.Publication;
import app.registration.DispatchingListener;
import app.service2.CdnUrls;
import app.thumbnail.GlideConfig;
import app.ui.MiscClickListener;
import app.util.DeviceUtils;
import io.reactivex.Single;

import java.util.ArrayList;

public final class NewspaperCardViewHolder extends CardViewHolder<AdBlockItem> {
    public final static int viewType = 0;
    public final String tag = NewspaperCardViewHolder.class.getSimpleName();

    public AnimatedImageSwitcher background;
    public CardImageTarget imageTarget;
    public AnimatedImageTarget drawableTarget;
    public final View tintView;
    public final NewspaperListView listView;
    public final ImageView favoriteIcon;
    public final TextView favoriteText;
    public final ProgressBar favoriteProgress;
    public View favoriteButton;

    public Publication newspaper;
    public ArrayList items;
    /**
     * Cover size in pixels with left and top kept at 0; a width or height of 0 means the size is
     * not known yet, and the card then uses a default height.
     */
    public final Rect bounds = new Rect();
    /**
     * Fixed heights scaled by screen density: 62 and 108 at density 1, or 124 and 216 at density
     * 2.
     */
    public final int titleHeight;
    public final int minImageHeight;
    /**
     * Holds the Rx observers started by bind and loadCover so that bind() can cancel results still
     * in flight.
     */
    public CompositeDisposable disposables;
    public Service service;
    public FeedActionListener listener;
    public PageSizeSelector layout;
    public boolean favorite;

    public NewspaperCardViewHolder(View itemView) {
        super(itemView);
        float f = DeviceUtils.density;
        this.titleHeight = (int) (62 * f);
        this.minImageHeight = (int) (108 * f);
        this.disposables = new CompositeDisposable();

        this.background = itemView.findViewById(R.id.background);
        this.listView = itemView.findViewById(R.id.newspaperListView);
        this.favoriteIcon = itemView.findViewById(R.id.favoriteIcon);
        this.favoriteText = itemView.findViewById(R.id.favoriteText);
        this.favoriteProgress = itemView.findViewById(R.id.favoriteProgress);
        this.tintView = itemView.findViewById(R.id.tintView);

        this.favoriteButton = itemView.findViewById(R.id.favorite);
        this.favoriteButton.setOnClickListener(
                new MiscClickListener(this, 4)
        );

        this.listView.setListener(new DispatchingListener(this, 5));
    }

    @Override
    public void bind() {
        Context context = itemView.getContext();
        // Disposing pending observers stops a late reply from updating a card that now shows
        // another item.
        this.disposables.clear();

        // Both image layers of the switcher are cleared, as well as the two pending targets below.
        GlideConfig.clearView(context, this.background.getBackgroundImage());
        GlideConfig.clearView(context, this.background.getForegroundImage());

        GlideConfig.clearTarget(context, this.drawableTarget);
        this.drawableTarget = null;

        GlideConfig.clearTarget(context, this.imageTarget);
        this.imageTarget = null;

        this.listView.setAdapter(null);
        // Resetting right and bottom to 0 makes the next cover load treat the size as unknown and
        // start with the preview.
        Rect rect = this.bounds;
        rect.right = 0;
        rect.bottom = 0;
    }

    @Override
    public void updateParallax(int parallaxTranslationY) {
        // Unlike the base class, the offset is halved and applied as a horizontal shift of the
        // back-issue list instead of a placeholder height; for example, 300 gives a shift of 150.
        int parallaxTranslation = parallaxTranslationY / 2;
        if (this.parallaxHeight == -1 || this.parallaxHeight > parallaxTranslation) {
            this.parallaxHeight = parallaxTranslation;
            this.listView.setTranslationX(parallaxTranslation);
        }
    }

    @Override
    public void bind(Service service, AdBlockItem item, FeedActionListener listener, PageStore pages,
                     PageSizeSelector layout, ArticleSource2 source) {
        AdBlockItem block = item;
        this.service = service;
        this.newspaper = block.issue;
        this.items = block.backIssues;

        CompositeDisposable compositeDisposable = this.disposables;
        // Looks up the publication by the issue's cid among subscriptions; the success and error
        // handlers are dispatched back to this holder.
        Single issueByCid = AppComponent.getInstance().getSubscriptions()
                .findByCid(block.issue.cid);
        // Results are delivered on the main thread, and the observer is
        // tracked so bind() can cancel it.
        Single publicationCompose = issueByCid.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        ConsumerSingleObserver publicationObserver = new ConsumerSingleObserver<>(
                new CallbackDispatcher(this, 10), new ActionConsumer(this, 13));
        publicationCompose.subscribe(publicationObserver);

        compositeDisposable.add(publicationObserver);
        this.layout = layout;
        this.listener = listener;
        // The favourite state starts from the issue's downloaded flag, before the lookup above
        // returns.
        this.favorite = this.newspaper.downloaded;

        updateFavoriteState();
        // Layout runs before the cover load, so the card first gets its default height and is
        // re-laid out when the cover size arrives.
        layoutCard();
        loadCover(this.newspaper, false);
    }

    public final void loadCover(Publication publication, boolean animated) {
        Context context = itemView.getContext();
        GlideConfig.clearTarget(context, this.drawableTarget);
        this.drawableTarget = null;

        IssueThumbnailParams thumbnailParams = new IssueThumbnailParams(publication);
        // The requested sample size is half the layout width, for example 540 for a width of 1080.
        thumbnailParams.sampleSize = (int) (this.layout.width / 2.0);

        // Without a service, no cover is requested and the card keeps its cleared images.
        if (this.service != null) {
            CompositeDisposable compositeDisposable = this.disposables;
            Single thumbnailUrl = CdnUrls.getBaseUrl(this.service);
            Single stringCompose = thumbnailUrl.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ConsumerSingleObserver stringObserver = new ConsumerSingleObserver<>(
                    new ImageLoadConsumer(this, context, thumbnailParams, animated), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
            );
            stringCompose.subscribe(stringObserver);
            compositeDisposable.add(stringObserver);
        }
    }

    public void layoutCard() {
        int cardWidth = this.layout.width;

        Rect paddings = new Rect();
        // The shadow drawable's top and bottom padding is added to the total height so the shadow
        // fits around the card.
        itemView.getContext().getResources().getDrawable(R.drawable.shadow2).getPadding(paddings);

        // 20 dp of margin on each side, 40 dp in all.
        int margin = (int) (20 * DeviceUtils.density) * 2;
        // Example: a width of 1080 at density 2 gives a margin of 80 and a list item width of
        // (1080 - 80) / 1.25 = 800.
        int listWidth = (int) ((cardWidth - margin) / 1.25f);
        // The default cover height before the size is known is 1080 - 216 - 124 = 740 at density
        // 2.
        int height = cardWidth - this.minImageHeight - this.titleHeight;

        // Once the cover size is known, the height follows its aspect ratio
        if (this.bounds.width() > 0 && this.bounds.height() > 0) {
            // Example: a 600x900 cover with an item width of 800 gives a height of 1200.
            height = (int) (1.0f * listWidth * this.bounds.height() / this.bounds.width());
        }

        int totalHeight = height + this.titleHeight + this.minImageHeight
                + paddings.top + paddings.bottom;

        this.background.setLayoutParams(
                new RelativeLayout.LayoutParams(cardWidth, totalHeight));
        this.tintView.getLayoutParams().width = cardWidth;
        this.tintView.getLayoutParams().height = totalHeight;
        this.tintView.requestLayout();

        // The list stays invisible until the cover size is known, because its item size depends on
        // it.
        if (this.bounds.width() > 0 && this.bounds.height() > 0) {
            this.listView.setVisibility(View.VISIBLE);
            NewspaperListView newspaperListView = this.listView;
            ArrayList arrayList = this.items;
            FeedActionListener issueSource = this.listener;
            PageSizeSelector layoutMetrics = this.layout;

            newspaperListView.itemWidth = listWidth;
            newspaperListView.itemHeight = height;
            newspaperListView.issueSource = issueSource;
            newspaperListView.layoutMetrics = layoutMetrics;
            NewspaperListView.NewspaperAdapter newspaperAdapter
                    = (NewspaperListView.NewspaperAdapter) newspaperListView.getAdapter();

            // The adapter is created once and then reused; bind() detaches it on recycle.
            if (newspaperAdapter == null) {
                newspaperAdapter = newspaperListView.new NewspaperAdapter();
                newspaperListView.setAdapter(newspaperAdapter);
            }
            newspaperAdapter.items = arrayList;
            newspaperAdapter.notifyDataSetChanged();
        } else {
            this.listView.setVisibility(View.INVISIBLE);
        }
    }

    public void updateFavoriteState() {
        // Resets the busy state: the progress is hidden and the button is enabled again.
        this.favoriteProgress.setVisibility(View.INVISIBLE);
        this.favoriteButton.setEnabled(true);
        this.favoriteIcon.setImageResource(
                this.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        this.favoriteText.setText(this.favorite ? R.string.my_publication : R.string.add_my_publications);
    }
}
