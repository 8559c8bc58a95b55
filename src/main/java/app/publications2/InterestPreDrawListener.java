package app.publications2;

import android.view.ViewTreeObserver;

import ap.CompositeDisposable;

import app.images.ImageBaseUrl;
import app.publication.Interest;
import app.publication.UrlMapper;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import fp.ConsumerSingleObserver;

import java.util.Objects;

import lq.Intrinsics;

/**
 * Starts the image load only at first draw, once the cell's width is known, and removes itself so
 * it runs once.
 */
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
        this.cell.getViewTreeObserver().removeOnPreDrawListener(this);
        // This continues only if the cell still has the tag it was given at registration, meaning
        // it has not been rebound meanwhile.
        if (Intrinsics.areEqual(this.cell.getTag(), Integer.valueOf(this.tag))) {
            InterestImageLoader interestImageLoader = this.loader;
            SearchResultsInterestCell searchResultsInterestCell = this.cell;
            Interest interest = this.interest;
            Objects.requireNonNull(interestImageLoader);
            int hashCode = interest.hashCode();
            // The interest's hashCode becomes the new tag, and later callbacks compare against it
            // to drop results for a rebound cell.
            searchResultsInterestCell.setTag(Integer.valueOf(hashCode));
            // An interest with no imageId gets the new tag but no image request.
            if (interest.imageId != null) {
                int width = searchResultsInterestCell.getWidth();
                CompositeDisposable compositeDisposable = interestImageLoader.imageCache;
                vp.a_2 baseUrlSource = ImageBaseUrl.source();
                Objects.requireNonNull(baseUrlSource);
                kp.h_2 baseUrlSingle = new kp.h_2<>(baseUrlSource);
                UrlMapper urlMapper = new UrlMapper(interest, width);
                // The URL is built from the base URL and the cell width, then delivered on the
                // main thread.
                yo.u_2 urlSingle = new lp.q_2<>(baseUrlSingle, urlMapper).u(zo.a_2.a());
                InterestCellImageAction interestCellImageAction = new InterestCellImageAction(searchResultsInterestCell, hashCode, interestImageLoader, width);
                dp.a_2.l_2 onError = dp.a_2.e;
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(interestCellImageAction, onError);
                urlSingle.c(consumerSingleObserver);
                // The subscription is added to imageCache so that it can be disposed together with
                // the other loads.
                compositeDisposable.b(consumerSingleObserver);
            }
        }
        return true;
    }
}
