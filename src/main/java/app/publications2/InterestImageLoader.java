/*
 * Binds interest data to search-result cells and coordinates their image loading. bindInterest
 * fills in the text, sets a click listener, tags the cell with the interest's hash code and
 * registers an InterestPreDrawListener. That listener later resolves the image URL and subscribes
 * an InterestCellImageAction, whose subscription is kept in imageCache. Loading images and opening
 * interests go through the callback field; when it is null, clicks and image requests do nothing.
 */
package app.publications2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;

import app.publication.Interest;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class InterestImageLoader {
    /**
     * The callback is read at click and load time rather than at bind time, so it may be set after
     * cells are bound.
     */
    public InterestImageCallback callback;
    /**
     * Holds the subscriptions for pending URL lookups, so disposing it cancels all of them
     * together.
     */
    public CompositeDisposable imageCache = new CompositeDisposable();

    /**
     * Shows the interest's name and description; the image is requested on first draw, once the
     * cell's width is known, and a click opens the interest.
     */
    public final void bindInterest(SearchResultsInterestCell cell, Interest interest) {
        cell.setName(interest.interestName != null ? interest.interestName : "");
        TextView description = cell.getDescription();
        if (description != null) {
            description.setText(interest.interestDescription);
        }
        cell.setOnClickListener(new OpenInterestListener(this, interest));
        // This hash code ties the later asynchronous steps to this binding, so two interests with
        // equal hash codes would be treated as the same.
        int tag = interest.hashCode();
        cell.setTag(Integer.valueOf(tag));
        cell.getViewTreeObserver().addOnPreDrawListener(new InterestPreDrawListener(cell, tag, this, interest));
    }

    static final class OpenInterestListener implements View.OnClickListener {
        private final InterestImageLoader loader;
        private final Interest interest;

        OpenInterestListener(InterestImageLoader loader, Interest interest) {
            this.loader = loader;
            this.interest = interest;
        }

        @Override
        public void onClick(View view) {
            if (loader.callback != null) {
                loader.callback.openArticle(interest);
            }
        }
    }

    public interface InterestImageCallback {
        void loadImage(String url, int width, Function1<? super Bitmap, Unit> onLoaded);

        void openArticle(Interest interest);
    }
}
