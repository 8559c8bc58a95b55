/*
 * Binds a remote feed item that holds a shared page set: owner name, avatar, page thumbnails and a
 * context-menu button. The reading direction comes from the catalog publication when one is found.
 * Otherwise it is fetched from the issue info service, and the card is bound when the response or
 * error arrives on the main thread. All subscriptions go into one CompositeDisposable, which
 * unbind clears along with the image loads, so a recycled holder stops receiving results for its
 * old item.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import app.articlemenu.ArticleSource2;
import app.auth.ResultConsumer;
import app.catalog3.Publication;
import app.di3.AppComponent;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import app.publications2.ClickActionHandler2;
import app.service2.PageSetRequests;
import app.thumbnail.GlideConfig;
import app.bus.EventBus;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.views.PageSetView;
import com.evsanor.pressreader.android.view.AvatarView;
import content.PageSet;
import io.reactivex.disposables.CompositeDisposable;
import events.FeedEvent;
import homefeed.Item;
import homefeed.RemoteItem;
import app.service2.IssueApi;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleMap;
import pages.PageStore;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class PageSetViewHolder extends CardViewHolder {
    public static final int pageSetType = 0, value = 0, $stable = 0, DEFAULT_VALUE = 0;
    /**
     * unbind clears this container rather than disposing it, so the next bind can add new
     * subscriptions to the same container.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public PageSetView pagesView;
    public AvatarView avatarView;
    public TextView ownerText;
    public Service service;
    public View contextMenuButton;
    /** The menu button and the service again, under the names the popup handler reads. */
    public View anchorView;
    public Service menuContext;

    public PageSetViewHolder(View itemView) {
        super(itemView);
        this.ownerText = itemView.findViewById(R.id.owner);
        this.pagesView = itemView.findViewById(R.id.pages_frame);
        this.avatarView = itemView.findViewById(R.id.avatar);
        this.contextMenuButton = itemView.findViewById(R.id.image_contextMenu);
        this.anchorView = this.contextMenuButton;
    }

    @Override
    public void bind(
            Service service,
            Item item,
            FeedActionListener listener,
            PageStore pages,
            PageSizeSelector articlePreviewLayoutManager,
            ArticleSource2 mode) {
        // The item must be a RemoteItem; any other item type throws ClassCastException here.
        RemoteItem remoteItem = (RemoteItem) item;
        this.service = service;
        this.menuContext = service;
        // A new PageSet is built from the item's data on every bind.
        PageSet pageSet = new PageSet(remoteItem.data.data);
        Publication publication = AppComponent.getInstance().catalog().findPublication(null, pageSet.publicationId);
        // A catalog hit binds synchronously with the publication's rightToLeft flag; a miss has to
        // wait for the network.
        if (publication != null) {
            bindPageSet(pageSet, publication.rightToLeft, listener, articlePreviewLayoutManager);
        } else {
            CompositeDisposable disposables = this.disposables;
            // Newspaper details tell the reading direction when the publication is not in the catalog
            Single request = IssueApi.getIssueInfo(service, pageSet.newspaperKey)
                    .observeOn(AndroidSchedulers.mainThread());
            // Success goes to RightToLeftConsumer and failure to PageSetErrorConsumer, and both
            // end in bindPageSet.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new RightToLeftConsumer(this, pageSet, listener, articlePreviewLayoutManager),
                    new PageSetErrorConsumer(this, pageSet, listener, articlePreviewLayoutManager));
            request.subscribe(observer);
            // Keeping the observer in the container lets unbind cancel a pending request, so a
            // late response cannot rebind a recycled card with another item's pages.
            disposables.add(observer);
        }
        // A feed event subscription is added on every bind and is removed only when unbind clears
        // the container.
        this.disposables.add(EventBus.instance.listen(FeedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer.entryHandler));
    }

    public final void bindPageSet(PageSet pageSet, boolean rightToLeft, FeedActionListener listener, PageSizeSelector pageSizeSelector) {
        this.ownerText.setText(pageSet.ownerName);
        this.pagesView.showPages(pageSet.pages, pageSet.singlePage, rightToLeft, true, listener, pageSizeSelector);
        this.avatarView.setAvatar(pageSet.ownerName, pageSet.ownerAvatar);
        // The menu listener is replaced on each bind, so the popup always works on the page set
        // bound most recently.
        this.contextMenuButton.setOnClickListener(new ClickActionHandler2(this, listener, pageSet, 1));
    }

    @Override
    public void unbind() {
        PageSetView pageSetView = this.pagesView;
        // Clearing the Glide targets cancels pending loads and drops the old images, so a recycled
        // holder does not show the previous item's page or avatar.
        GlideConfig.clearView(pageSetView.getContext(), pageSetView.singleImageView);
        GlideConfig.clearView(this.itemView.getContext(), this.avatarView);
        this.disposables.clear();
    }
}
