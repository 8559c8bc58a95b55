/*
 * Acts as one RxJava Consumer for several unrelated callbacks. The constructor stores a receiver
 * and a handler index, and accept casts the receiver and the emitted value to the types that index
 * expects before running its handler. BaseActivity subscribes it with index 0 to finish itself on
 * settings changes. A receiver or value of the wrong type for the index fails with
 * ClassCastException.
 */
package app.dispatch2;

import android.app.Activity;
import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.Iterator;
import java.util.List;

import app.auth.DeviceAuthorizer;
import app.books.ServiceCollectionCache;
import bookshelf.BookshelfViewModel;
import app.collection.CollectionViewModel;
import app.core.Result;
import events.ServiceChangedEvent;
import app.library3.LibraryItemDownloader;
import app.util.ErrorStates;

/**
 * Consumer whose handler is chosen by {@code dispatchIndex}.
 */
public final class ViewerCallbackConsumer implements io.reactivex.functions.Consumer {

    public final int dispatchIndex;
    public final Object receiver;

    public ViewerCallbackConsumer(Object receiver, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.receiver = receiver;
    }

    @Override
    public final void accept(Object o) {
        // Any index outside 0 to 6 falls to the default branch.
        switch (dispatchIndex) {
            case 0: {
                Activity activity = (BaseActivity) receiver;
                BaseActivity.SettingsChangedEvent event = (BaseActivity.SettingsChangedEvent) o;
                // An activity that is already finishing is not finished again.
                if (!activity.isFinishing())
                    activity.finish();

                break;
            }
            case 1: {
                NewspaperView newspaperView = (NewspaperView) receiver;
                Boolean isVisible = (Boolean) o;
                {

                    // Only a true value, with a loaded issue and an existing render view, releases
                    // the display box. postInvalidate then requests a redraw that may be issued
                    // from any thread.
                    if (isVisible && newspaperView.issue != null && newspaperView.renderView != null) {
                        newspaperView.renderView.getDisplayBox().release();
                        newspaperView.renderView.postInvalidate();
                    }
                }
                break;
            }
            case 2: {
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) receiver;
                Throwable error = (Throwable) o;

                DeviceAuthorizer.handleAuthError(deviceAuthorizer, error);
                break;
            }
            case 3: {
                LibraryItemDownloader downloader = (LibraryItemDownloader) receiver;
                Boolean aBoolean = (Boolean) o;

                // Requests restart only for a running item, one for each task in the downloader's
                // snapshot.
                if (aBoolean && downloader.item.isRunning()) {
                    Iterator<LibraryItemDownloader.DownloadTask> it = downloader.snapshotTasks().iterator();

                    while (it.hasNext()) {
                        it.next().startRequest();
                    }
                }
                break;
            }
            case 4: {
                ServiceCollectionCache cache = (ServiceCollectionCache) receiver;
                ServiceChangedEvent changeEvent = (ServiceChangedEvent) o;

                // The Kotlin check fails fast when the receiver is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cache, "this$0");
                // Observers of this service first see a Loading result, then whatever
                // fetchCollections produces.
                cache.getOrCreateSubject(changeEvent.service).onNext(new Result.Loading<>());
                cache.fetchCollections(changeEvent.service);
                break;
            }
            case 5: {
                BookshelfViewModel bookshelfViewModel = (BookshelfViewModel) receiver;
                List list = (List) o;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bookshelfViewModel, "this$0");
                bookshelfViewModel.items.onNext(list);
                break;
            }
            case 6: {
                View mainView = (View) receiver;
                // The string itself is ignored; any emission triggers a redraw.
                String str = (String) o;
                mainView.postInvalidate();
                break;
            }
            default: {
                CollectionViewModel collectionViewModel = (CollectionViewModel) receiver;
                Throwable th = (Throwable) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collectionViewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(th, "it");
                // Turns the error into the error result held by collectionState, using the view
                // model's resources manager.
                collectionViewModel.collectionState.setValue(ErrorStates.toErrorResult(th, collectionViewModel.resourcesManager));
                break;
            }
        }
    }
}
