/*
 * Implements both RxJava Function and Consumer, with kind chosen at construction. The same kind
 * number means different things in accept and apply: accept kind 0 repaints a view, while apply
 * kind 0 builds a subscription-query Single. An instance is therefore only meaningful through the
 * interface it was built for. Accept also handles card click logging (kind 1) and thumbnail
 * rebinding (other kinds). Apply otherwise turns publication lists into search results.
 */
package app.handler;

import android.view.View;

import app.catalog3.Publication;
import app.catalog5.AppboyCardsManager;
import app.catalog5.PublicationsSearchViewModel;
import app.core.Result;
import app.download2.NewspaperItem;
import app.publications.hub.PublicationsHubViewModel;
import app.database2.IssueRepository;

import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.Card;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.newspaperview.PageBubbleLayer;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.internal.operators.single.SingleCreate;

import kotlin.jvm.internal.Intrinsics;

import events.LibraryItemEvent;

import kotlin.collections.EmptyList;

public final class SearchResultMapper implements Function<Object, Object>, Consumer<Object> {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public SearchResultMapper(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PageBubbleLayer pageBubbleLayer = (PageBubbleLayer) this.owner;
                // The view is held weakly, so once it is collected each tick does nothing. The
                // emitted Long is not used. post() makes invalidate run on the view's UI thread
                // whatever thread emits.
                Reference<View> reference = (WeakReference) this.extra;
                Long l = (Long) obj;
                Objects.requireNonNull(pageBubbleLayer);
                View view = reference.get();
                if (view != null) {
                    view.post(view::invalidate);
                    return;
                }
                return;
            case 1:
                PublicationsHubViewModel hubViewModel = (PublicationsHubViewModel) this.owner;
                String id = (String) this.extra;
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                Intrinsics.checkNotNullParameter(id, "$id");
                AppboyCardsManager cardsManager = hubViewModel.brazeRepository;
                Objects.requireNonNull(cardsManager);
                // Performs a linear search for the first card whose mId equals the captured id.
                // When the iterator runs out, match is set to null, so no click is logged for an
                // unknown id, and only the first of any duplicates is logged. The emitted
                // Disposable is not used.
                Iterator<CaptionedImageCard> iterator = cardsManager.cards.iterator();
                CaptionedImageCard match;
                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                } while (!Intrinsics.areEqual(match.mId, id));
                Card card = match;
                if (card != null) {
                    card.logClick();
                    return;
                }
                return;
            default:
                // The change event's contents are ignored; every event rebinds the whole captured
                // model.
                ThumbnailView thumbnailView = (MyLibraryThumbnailView) this.owner;
                NewspaperItem model = (NewspaperItem) this.extra;
                LibraryItemEvent.Change data = (LibraryItemEvent.Change) obj;
                Intrinsics.checkNotNullParameter(thumbnailView, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                thumbnailView.bindItem(model);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                BillingService service = (BillingService) this.owner;
                List skusList = (List) this.extra;
                Map skuInfoList = (Map) obj;
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(skusList, "$skuList");
                Intrinsics.checkNotNullParameter(skuInfoList, "skuInfoList");
                // Wrapping the handler in SingleCreate means the subscription query starts once
                // per subscription, not when apply runs.
                return new SingleCreate(new SubscriptionQueryHandler(service, skusList, skuInfoList));
            default:
                NewspaperFilter filter = (NewspaperFilter) this.owner;
                PublicationsSearchViewModel searchViewModel = (PublicationsSearchViewModel) this.extra;
                List<app.publication.Publication> publications = (List<app.publication.Publication>) obj;
                Intrinsics.checkNotNullParameter(filter, "$filter");
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(publications, "publications");
                List result = new ArrayList();
                // Each publication is looked up by its cid, and ones with no match are dropped
                // while order is kept. For example, three inputs of which one is unknown give a
                // two-item result.
                for (app.publication.Publication it : publications) {
                    Publication publication = searchViewModel.issueRepository.getValue().findPublication(null, it.publicationCid);
                    if (publication != null) {
                        result.add(publication);
                    }
                }
                // The result is wrapped as Success with the false flag, and every other section of
                // the search result is an empty list or null.
                Result.Success success = new Result.Success(result, false);
                EmptyList emptyList = EmptyList.INSTANCE;
                return new PublicationsSearchResult(filter, success, emptyList, emptyList, emptyList, null, null);
        }
    }
}
