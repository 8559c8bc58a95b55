/*
 * Runs once, just before an interest cell is drawn after binding, to start loading its image at
 * the cell's measured width. It builds an RxJava Single that takes the first image base URL and
 * maps it, with the interest and the width, to an image URL. The result is delivered on the
 * Android main thread to an InterestCellImageAction, and the subscription is added to the loader's
 * imageCache.
 */
package app.publications2;

import android.view.ViewTreeObserver;

import io.reactivex.disposables.CompositeDisposable;

import images.ImageBaseUrl;
import app.publication.Interest;
import app.publication.UrlMapper;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class InterestPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SearchResultsInterestCell cell;
    public final Interest interest;
    public final InterestImageLoader loader;
    public final int tag;

    public InterestPreDrawListener(SearchResultsInterestCell searchResultsInterestCell, int i, InterestImageLoader interestImageLoader, Interest interest) {
        this.cell = searchResultsInterestCell;
        this.tag = i;
        this.loader = interestImageLoader;
        this.interest = interest;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removing itself first makes the listener one-shot, so later redraws don't start more
        // loads.
        this.cell.getViewTreeObserver().removeOnPreDrawListener(this);
        // If the cell was rebound to another interest before drawing, this listener does nothing,
        // and the newer binding's own listener takes over.
        if (Intrinsics.areEqual(this.cell.getTag(), Integer.valueOf(this.tag))) {
            InterestImageLoader interestImageLoader = this.loader;
            SearchResultsInterestCell searchResultsInterestCell = this.cell;
            Interest interest = this.interest;
            Objects.requireNonNull(interestImageLoader);
            int hashCode = interest.hashCode();
            searchResultsInterestCell.setTag(Integer.valueOf(hashCode));
            // Interests without an image id get no request, and the cell keeps whatever it already
            // shows.
            if (interest.imageId != null) {
                // The width is read here because by pre-draw the cell has been measured and laid
                // out; at bind time it could still be 0.
                int width = searchResultsInterestCell.getWidth();
                CompositeDisposable compositeDisposable = interestImageLoader.imageCache;
                io.reactivex.subjects.BehaviorSubject baseUrlSource = ImageBaseUrl.source();
                Objects.requireNonNull(baseUrlSource);
                // Element 0 with no default means the Single emits the first value the base-URL
                // subject holds or later receives, and fails if the subject completes without a
                // value.
                io.reactivex.internal.operators.observable.ObservableElementAtSingle baseUrlSingle = new io.reactivex.internal.operators.observable.ObservableElementAtSingle<>(baseUrlSource, 0L, null);
                UrlMapper urlMapper = new UrlMapper(interest, width);
                // The consumer runs after observeOn, so the cell is only touched on the main
                // thread.
                io.reactivex.Single urlSingle = new io.reactivex.internal.operators.single.SingleMap<>(baseUrlSingle, urlMapper).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                InterestCellImageAction interestCellImageAction = new InterestCellImageAction(searchResultsInterestCell, hashCode, interestImageLoader, width);
                io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(interestCellImageAction, onError);
                urlSingle.subscribe(consumerSingleObserver);
                compositeDisposable.add(consumerSingleObserver);
            }
        }
        // Returning true lets the current draw proceed.
        return true;
    }
}
