/*
 * Routes one RxJava emission to one of nine handlers, picked by the kind fixed at construction,
 * and casts the target and value per branch. Branches sync fetched books into the library, map
 * errors into a false callback or a search error state, and forward bitmaps to players and views.
 * Kind 6 attaches a newly provided player to the player view model. That branch subscribes a
 * MultiActionConsumer of kind 4 to the player's bitmaps, so image updates flow from the player
 * into view-model commands.
 */
package app.analytics;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import app.flow.BasePlayer;
import app.flow.IssueFlowPresenter;
import app.flow.IssuePlayer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.view.SelectableViewPage;

import logging.Logger;

import app.ui.ResultConsumer2;

import app.radio2.ArticleCallback;
import app.radio2.PlaybackEvent;
import app.radio2.PlayerViewModel;
import app.radio2.RadioState;

import java.util.List;

import app.collections.ui.BookmarkCollectionsAdapter;

import app.library3.IssueItem;

import kotlin.jvm.functions.Function1;

import app.download3.BookItem;

import app.di3.AppComponent;

import app.mylibrary.MyLibraryItemDbAdapter;

import app.dispatch2.ResultHandler;

import app.publications.hub.BookCatalogViewModel;
import app.publications.hub.SearchViewModel;

import app.core.OptionalValue;
import app.core.Result;

import events.NetworkEvent;
import te.ResourceUrlUpdated;

import app.events.DataProviderEvent;

import app.reader.ReaderMode;

import app.books.DefaultBooksRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MultiUpdateConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public MultiUpdateConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                com.evsanor.pressreader.android.core.catalog.CatalogUpdater catalog = (com.evsanor.pressreader.android.core.catalog.CatalogUpdater) this.target;
                NetworkEvent networkEvent = (NetworkEvent) obj;
                catalog.refresh();
                return;
            case 1:
                DefaultBooksRepository defaultBooksRepository = (DefaultBooksRepository) this.target;
                List list = (List) obj;
                // The whole list replaces the repository cache before the library check, even when
                // every book is already present.
                defaultBooksRepository.cachedBooks = list;
                // Adds every active book that is not in the library yet.
                for (Book book : (List<Book>) list) {
                    String bookId = book.bookId;
                    if (AppComponent.getInstance().getLibrary().findItems(bookId).isEmpty()) {
                        IssueItem bookItem = new BookItem(book, null);
                        // The database insert comes first, so the item carries its row id when it
                        // is added to the in-memory library.
                        bookItem.rowId = MyLibraryItemDbAdapter.insertItem(bookItem);
                        AppComponent.getInstance().getLibrary().addItem(bookItem);
                    }
                }
                return;
            case 2:
                Function1 function1 = (Function1) this.target;
                Throwable error = (Throwable) obj;
                // Any error is reported to the callback as false, and the throwable itself is not
                // passed on.
                function1.invoke(Boolean.FALSE);
                return;
            case 3:
                BookCatalogViewModel bookCatalogViewModel = (BookCatalogViewModel) this.target;
                ResourceUrlUpdated update = (ResourceUrlUpdated) obj;
                bookCatalogViewModel.bookCache.invalidate();
                return;
            case 4:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                Throwable throwable = (Throwable) obj;
                Logger.TREE.error(throwable);
                MutableLiveData mutableLiveData = searchViewModel.bookResults;
                // current and previous both read bookResults, so the error result keeps the books
                // already shown. Example: a result holding 5 books becomes an error result with
                // the server-error message that still carries those 5. With no value yet, null is
                // set.
                Result current = (Result) mutableLiveData.getValue();
                Object result = null;
                if (current != null) {
                    String message = searchViewModel.resourcesManager.getString(R.string.error_contacting_server);
                    Result<List<Book>> previous = searchViewModel.bookResults.getValue();
                    if (previous != null) {
                        result = previous.getData();
                    }
                    result = current.toError(message, true, (List<Book>) result, false);
                }
                mutableLiveData.setValue(result);
                return;
            case 5:
                BasePlayer basePlayer = (BasePlayer) this.target;
                OptionalValue optionalValue = (OptionalValue) obj;
                Object value = optionalValue.value;
                // An empty optional emits nothing, so subscribers keep the last bitmap.
                if (value != null) {
                    basePlayer.bitmapSubject.onNext((Bitmap) value);
                    return;
                }
                return;
            case 6:
                PlayerViewModel playerViewModel = (PlayerViewModel) this.target;
                DataProviderEvent dataProviderEvent = (DataProviderEvent) obj;
                BasePlayer player = dataProviderEvent.player;
                playerViewModel.playlistProvider = player;
                if (player != null) {
                    // The view model becomes the player's listener; a null player leaves
                    // playlistProvider null and skips every subscription below.
                    player.listener = playerViewModel;
                }
                // IssuePlayer gives ISSUE, IssueFlowPresenter gives HOME_FEED, and anything else,
                // null included, gives SINGLE_ARTICLE.
                ReaderMode readerMode = player instanceof IssuePlayer ? ReaderMode.ISSUE : player instanceof IssueFlowPresenter ? ReaderMode.HOME_FEED : ReaderMode.SINGLE_ARTICLE;
                playerViewModel.postCommand(new RadioState.RadioTypeDetected(readerMode));
                playerViewModel.postPlaybackEvent(new PlaybackEvent.TimelineStateChanged());
                BasePlayer imageSource = playerViewModel.playlistProvider;
                if (imageSource != null) {
                    // These subscriptions are added to the view model's disposables so they end
                    // with it; the command and playback streams are observed on the main thread.
                    Disposable imageDisposable = imageSource.bitmapSubject.subscribe(new MultiActionConsumer(playerViewModel, 4));
                    playerViewModel.disposables.add(imageDisposable);
                }
                BasePlayer articleSource = playerViewModel.playlistProvider;
                if (articleSource != null) {
                    Disposable articleDisposable = articleSource.commandSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new ArticleCallback(playerViewModel, articleSource, 0));
                    playerViewModel.disposables.add(articleDisposable);
                }
                BasePlayer stateSource = playerViewModel.playlistProvider;
                if (stateSource != null) {
                    stateSource.playbackSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer2(playerViewModel, 4), new ResultHandler(playerViewModel, 10));
                    return;
                }
                return;
            case 7:
                BookmarkCollectionsAdapter.SummaryViewHolder summaryViewHolder = (BookmarkCollectionsAdapter.SummaryViewHolder) this.target;
                Bitmap bitmap = (Bitmap) obj;
                ViewGroup.LayoutParams layoutParams = summaryViewHolder.thumbnailView.getLayoutParams();
                // Width is scaled to keep the bitmap's aspect ratio at the view's current height.
                // Example: a 200 px tall view and a 100 x 150 bitmap give 200 / 150 * 100 = 133
                // px.
                layoutParams.width = (int) ((((float) summaryViewHolder.thumbnailView.getHeight()) * 1.0f / ((float) bitmap.getHeight())) * ((float) bitmap.getWidth()));
                summaryViewHolder.thumbnailView.setLayoutParams(layoutParams);
                summaryViewHolder.thumbnailView.setImageBitmap(bitmap);
                return;
            default:
                ((SelectableViewPage) this.target).setImageBitmap((Bitmap) obj);
                return;
        }
    }
}
