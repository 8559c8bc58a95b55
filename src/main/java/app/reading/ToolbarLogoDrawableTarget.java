/*
 * The counterpart of the bitmap target for a ready Drawable. The drawable is placed as it comes,
 * at its intrinsic size, as the left compound drawable, and the transition is ignored.
 */
package app.reading;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * Shows the app's toolbar logo at the start of the toolbar logo view (the title view when there is
 * none) and clears the title text, so the logo stands in for the title.
 */
public final class ToolbarLogoDrawableTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {

    public final ArticleDetailsView view;

    public ToolbarLogoDrawableTarget(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public final void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        TextView logoView = view.logoView != null ? view.logoView : view.titleView;
        logoView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
        // Emptied after the drawable is set, so the title view never shows text and logo together.
        view.titleView.setText("");
    }
}
