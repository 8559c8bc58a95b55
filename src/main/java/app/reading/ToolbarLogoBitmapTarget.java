/*
 * Wraps the loaded bitmap in a BitmapDrawable built with the title view's resources, so it scales
 * for the screen density. It is set as the left compound drawable at its intrinsic size. The
 * transition argument is ignored, so the logo appears without animation.
 */
package app.reading;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * Shows a downloaded publication logo at the start of the toolbar logo view (the title view when
 * there is none) and clears the title text, so the logo stands in for the title.
 */
public final class ToolbarLogoBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    public final ArticleDetailsView view;

    public ToolbarLogoBitmapTarget(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public final void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        TextView logoView = view.logoView != null ? view.logoView : view.titleView;
        logoView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(view.titleView.getResources(), resource), null, null, null);
        // The title text is emptied even when the logo went to a separate logo view.
        view.titleView.setText("");
    }
}
