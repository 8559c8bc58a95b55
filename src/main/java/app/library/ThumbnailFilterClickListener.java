/*
 * Handles a thumbnail click by binding the newspaper model with a flag derived from the app config
 * and the model's filter mode, then telling the thumbnail view which model was clicked.
 */
package app.library;

import android.content.Context;
import android.view.View;

import app.di3.AppComponent;
import app.download2.NewspaperItem;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

public final class ThumbnailFilterClickListener implements View.OnClickListener {
    public final NewspaperItem model;
    public final ThumbnailView thumbnailView;

    public ThumbnailFilterClickListener(final NewspaperItem model, final ThumbnailView thumbnailView) {
        this.model = model;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public final void onClick(final View it) {
        final boolean enableAutoDownload = AppComponent.getInstance().getConfig().settings.enableAutoDownload;
        final NewspaperFilter.FilterMode filterMode = model.filterMode;
        // The flag stays true when auto-download is enabled. Otherwise it is true only for the
        // Recently and Downloaded filter modes, so with auto-download off, any other mode,
        // including null, yields false.
        boolean settingState = true;
        if (!enableAutoDownload) {
            int n2;
            if (filterMode != NewspaperFilter.FilterMode.Recently && filterMode != NewspaperFilter.FilterMode.Downloaded) {
                n2 = 0;
            }
            else {
                n2 = 1;
            }
            if (n2 == 0) {
                settingState = false;
            }
        }
        final Context context = thumbnailView.getContext();
        model.bind(context, it, settingState);
        thumbnailView.onThumbnailClicked(model);
    }
}
