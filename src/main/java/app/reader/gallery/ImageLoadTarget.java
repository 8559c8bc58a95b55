/*
 * Receives the loaded image for one gallery page. It hides that page's progress bar, sets the
 * drawable on the zoomable image view, and sets the zoom to 1.
 */
package app.reader.gallery;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.evsanor.pressreader.android.view.TouchImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;
import android.view.View;

public final class ImageLoadTarget extends SimpleTarget {
    public final TouchImageView imageView;
    public final ProgressBar progressBar;

    public ImageLoadTarget(ProgressBar bar, TouchImageView touchImageView) {
        this.progressBar = bar;
        this.imageView = touchImageView;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        // The cast expects the request to produce a Drawable, which is Glide's default load type.
        Drawable drawable = (Drawable) obj;
        this.progressBar.setVisibility(View.GONE);
        this.imageView.setImageDrawable(drawable);
        // Set after the drawable, so the new image starts at its base scale.
        this.imageView.setZoom(1.0f);
    }
}
