/*
 * Tracks the download state of one catalog item and publishes it as ItemState values through a
 * BehaviorSubject. The constructor seeds the subject with the state from a library lookup, then
 * subscribes to download events and library catalog changes on the EventBus. Every subscription is
 * added to the caller's CompositeDisposable, so the caller ends them by disposing it. computeState
 * maps a library IssueItem to a status in a fixed priority order, and createInitialState chooses
 * the lookup by the kind of item; buttonAction is supplied by the creator, as
 * DocumentThumbnailTask does.
 */
package app.download2;

import android.app.Activity;
import android.view.View;

import app.books.BookRepository;

import app.download3.BookItem;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import app.ui.DispatchingConsumer;

import app.core.ServiceSettings;

import app.di3.AppComponent;

import app.registration.DispatchingListener;

import app.bus.EventBus;

import app.events.DownloadEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;

import analytics.CallbackDispatcher;

import app.document.LibraryDocument;

import app.remoteconfig.ActionConsumer;
import app.remoteconfig.DelegatingCallbacks;

public final class DownloadStateHolder {
    /**
     * Holds the progress last read from a running issue in computeState; other states leave it
     * unchanged.
     */
    public int lastRetryCount;
    /**
     * The catalog item being tracked; its concrete type decides how createInitialState searches
     * the library.
     */
    public final ServiceSettings item;
    /**
     * May be null, in which case the BookItem availability test in computeState is skipped.
     */
    public final BookRepository repository;
    public final Function3<Activity, View, ItemState, Unit> buttonAction;
    /**
     * A BehaviorSubject replays the latest state to each new subscriber, so late observers see the
     * current status right away.
     */
    public final io.reactivex.subjects.BehaviorSubject<ItemState> stateFlow;
    /** Publishes new states to the stateFlow observers. */
    public final Updates updates = new Updates();

    public DownloadStateHolder(ServiceSettings newspaper, io.reactivex.disposables.CompositeDisposable subscription, BookRepository repository,
            Function3<? super Activity, ? super View, ? super ItemState, Unit> buttonAction) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        item = newspaper;
        this.repository = repository;
        this.buttonAction = (Function3<Activity, View, ItemState, Unit>) buttonAction;
        // createInitialState reads item and repository, so both must be assigned before this line.
        stateFlow = io.reactivex.subjects.BehaviorSubject.createDefault(createInitialState());
        // Subscribe to download and library catalog events for this item
        io.reactivex.Flowable downloadEvents = EventBus.instance.listen(DownloadEvent.class);
        DelegatingCallbacks downloadFilter = new DelegatingCallbacks(this);
        // Two separate listeners on DownloadEvent each have their own filter and consumer, and
        // both are bound to this holder.
        subscription.add(downloadEvents.filter(downloadFilter).subscribe(new ActionConsumer(this, 13)));
        io.reactivex.Flowable otherDownloadEvents = EventBus.instance.listen(DownloadEvent.class);
        DispatchingListener otherDownloadFilter = new DispatchingListener(this, 2);
        subscription.add(otherDownloadEvents.filter(otherDownloadFilter).subscribe(new DispatchingConsumer(this, 12)));
        subscription.add(EventBus.instance.listen(MyLibraryCatalog.CatalogChangedEvent.class)
                .subscribe(new CallbackDispatcher(this, 9)));
    }

    /**
     * Order: null gives Stopped, archived gives Error, fully downloaded gives Ready, deleted gives
     * Stopped, running gives Downloading, and anything else gives Cloud or Stopped. isSample takes
     * issue.isHidden except in the null and archived cases, which give false.
     */
    public final ItemState computeState(IssueItem issue) {
        ItemState state;
        if (issue == null) {
            state = new ItemState(issue, NewspaperDownloadProgress.State.Stopped, false);
        } else if (issue.isArchived) {
            state = new ItemState(issue, NewspaperDownloadProgress.State.Error, false);
        } else if (issue.isFullyDownloaded()) {
            state = new ItemState(issue, NewspaperDownloadProgress.State.Ready, issue.isHidden);
        } else if (issue.isDeleted) {
            state = new ItemState(issue, NewspaperDownloadProgress.State.Stopped, issue.isHidden);
        } else if (issue.isRunning()) {
            // Side effect: the running issue's progress is recorded on the holder.
            lastRetryCount = issue.getProgress();
            state = new ItemState(issue, NewspaperDownloadProgress.State.Downloading, issue.isHidden);
        } else {
            BookRepository checker = repository;
            // Example: an idle issue that is not stale, not preview-only and not an available
            // BookItem is Stopped; if it were stale, it would be Cloud.
            if (!issue.isStale() && !issue.isPreviewOnly()
                    && !(issue instanceof BookItem && checker != null && checker.isAvailable((BookItem) issue))) {
                return new ItemState(issue, NewspaperDownloadProgress.State.Stopped, issue.isHidden);
            }
            state = new ItemState(issue, NewspaperDownloadProgress.State.Cloud, issue.isHidden);
        }
        return state;
    }

    /** The state of the item as the library holds it now. */
    public final ItemState computeState() {
        return createInitialState();
    }

    /** The state of the given library issue. */
    public final ItemState buildState(IssueItem issue) {
        return computeState(issue);
    }

    /**
     * Same result as computeState(issue), as with buildState.
     */
    public final ItemState toState(IssueItem issue) {
        return computeState(issue);
    }

    public final class Updates {
        /**
         * Subscribers receive the state, and the subject keeps it as the value replayed to later
         * subscribers.
         */
        public final void publish(ItemState state) {
            stateFlow.onNext(state);
        }
    }

    /**
     * Lookup choice: a LibraryDocument or BookItem by issue id, a Document-kind Publication by
     * "doc_id_" plus cid, a Book by book id, and anything else by cid and issue date. When the
     * lookup finds nothing, the null issue yields Stopped.
     */
    public final ItemState createInitialState() {
        ServiceSettings newspaper = item;
        ItemState state;
        if (newspaper instanceof LibraryDocument) {
            state = computeState(AppComponent.getInstance().getLibrary()
                    .findByIdIgnoreCase(((LibraryDocument) item).getIssueId()));
        } else {
            if (newspaper instanceof Publication) {
                Publication.PublicationKind kind = ((Publication) newspaper).kind;
                Publication.PublicationKind documentKind = Publication.PublicationKind.Document;
                if (kind == documentKind) {
                    MyLibraryCatalog library = AppComponent.getInstance().getLibrary();
                    Publication publication = (Publication) item;
                    // Document issues are stored under the prefix "doc_id_" plus the publication
                    // cid (the document id), for example "doc_id_42".
                    return computeState(library.findByIdIgnoreCase(publication.kind == documentKind
                            ? new StringBuilder("doc_id_").append(publication.cid).toString() : null));
                }
            }
            // Casting to Object lets the Book test compile against a ServiceSettings reference.
            state = newspaper instanceof BookItem
                    ? computeState(AppComponent.getInstance().getLibrary().findByIdIgnoreCase(((BookItem) item).getIssueId()))
                    : (Object) newspaper instanceof Book
                    ? computeState(AppComponent.getInstance().getLibrary().findByIdIgnoreCase(((Book) (Object) item).getBookId()))
                    : computeState(AppComponent.getInstance().getLibrary().findByIdAndDate(item.getCid(), item.getIssueDate()));
        }
        return state;
    }

    /**
     * Value type compared on all three fields; equals and hashCode agree.
     */
    public static final class ItemState {
        public final IssueItem item;
        public final NewspaperDownloadProgress.State status;
        public final boolean isSample;

        public ItemState(IssueItem item, NewspaperDownloadProgress.State status, boolean isSample) {
            // Only status is required; item may be null for an issue that is not in the library.
            Intrinsics.checkNotNullParameter(status, "status");
            this.item = item;
            this.status = status;
            this.isSample = isSample;
        }

        @Override
        public final String toString() {
            final StringBuilder sb = new StringBuilder("State(item=");
            sb.append(item);
            sb.append(", status=");
            sb.append(status);
            sb.append(", isSample=");
            sb.append(isSample);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof ItemState))
                return false;
            final ItemState itemState = (ItemState) obj;
            if (!Intrinsics.areEqual(item, itemState.item))
                return false;
            if (status != itemState.status)
                return false;
            return isSample == itemState.isSample;
        }

        @Override
        public final int hashCode() {
            // Example: a null item, a status hash h and isSample true give 31*(0*31 + h) + 1 = 31h
            // + 1.
            int result = (item == null ? 0 : item.hashCode());
            result = 31 * result;
            result = 31 * (result + status.hashCode());
            result = result + (isSample ? 1 : 0);
            return result;
        }
    }
}
