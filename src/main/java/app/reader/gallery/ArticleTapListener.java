/*
 * Handles taps on a gallery image. A confirmed single tap flips the gallery's dataHidden flag and
 * shows or hides this page's overlay to match. Double-tap callbacks do nothing and return false.
 */
package app.reader.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

public final class ArticleTapListener implements GestureDetector.OnDoubleTapListener {

    public final View itemView;

    public final ArticleGalleryAdapter adapter;

    // A single tap toggles the caption and byline overlay
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        ArticleGallery articleGallery = this.adapter.gallery;
        View view = this.itemView;
        // The flag lives on the gallery, so pages built later follow it. Pages already on screen
        // keep their overlay until they are tapped.
        articleGallery.dataHidden = !articleGallery.dataHidden;
        view.findViewById(R.id.dataLayout).setVisibility(articleGallery.dataHidden ? View.INVISIBLE : View.VISIBLE);
        // Returns false, so the event is not claimed as handled.
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    public ArticleTapListener(ArticleGalleryAdapter articleGalleryAdapter, View view) {
        this.adapter = articleGalleryAdapter;
        this.itemView = view;
    }
}
