package app.ui.widgets;

import app.pages.PagesHost;

import com.evsanor.pressreader.android.view.PagesView;

/**
 * Shows the loaded page thumbnails of an issue in its pages view, in the reading
 * direction; posted to the view so it runs on the view's thread.
 */
public final class PagesUpdate implements Runnable {
    public final PagesView view;
    public final PagesHost.PagesData data;

    public PagesUpdate(PagesView view, PagesHost.PagesData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public final void run() {
        view.setReverseLayout(data.rightToLeft);
        view.setAdapter(view.new ThumbnailAdapter(data.imageUrls));
    }
}
