/*
 * Supplies the interests view's image and navigation callbacks to InterestImageLoader. Images are
 * fetched with Glide as bitmaps in the view's context, into an ImageTarget that uses the requested
 * width for both sides and forwards the bitmap. Opening an interest asks the search model, if one
 * is still available, to open that section, and then marks search tracking inactive.
 */
package app.publications2;

import android.graphics.Bitmap;

import app.di3.AppComponent;
import app.publication.Interest;
import app.publications.hub.SearchViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class InterestsImageCallbackFactory implements InterestImageLoader.InterestImageCallback {
    public final SearchResultsInterestsView interestsView;

    public InterestsImageCallbackFactory(SearchResultsInterestsView searchResultsInterestsView) {
        this.interestsView = searchResultsInterestsView;
    }

    @Override // app.publications2.InterestImageLoader.InterestImageCallback
    public final void loadImage(String url, int i, Function1<? super Bitmap, Unit> function1) {
        Intrinsics.checkNotNullParameter(url, "url");
        RequestBuilder<Bitmap> request = Glide.with(this.interestsView.getContext()).asBitmap().load(url);
        request.into(new ImageTarget(i, function1));
    }

    @Override // app.publications2.InterestImageLoader.InterestImageCallback
    public final void openArticle(Interest interest) {
        // If the reference yields null, nothing opens, but tracking is still set inactive below.
        SearchViewModel model = this.interestsView.viewModelRef.get();
        if (model != null) {
            model.openSection(interest);
        }
        AppComponent.getInstance().tracker.setSearchActive(false);
    }
}
