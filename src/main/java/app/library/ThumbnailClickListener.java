/*
 * Passes a thumbnail click to the newspaper model, binding it with the thumbnail view's context
 * and the clicked view.
 */
package app.library;

import android.content.Context;
import android.view.View;

import app.download2.NewspaperItem;

import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final NewspaperItem model;
    public final ThumbnailView thumbnailView;

    public ThumbnailClickListener(final NewspaperItem model, final ThumbnailView thumbnailView) {
        this.model = model;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public final void onClick(final View it) {
        final Context context = thumbnailView.getContext();
        // The flag is fixed at false here, unlike ThumbnailFilterClickListener, which computes it
        // from config and filter mode.
        model.bind(context, it, false);
    }
}
