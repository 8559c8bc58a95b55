package app.dispatch2;

import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.ArticleGalleryFragment;
import databinding.ArticleGalleryBinding;

import java.util.ArrayList;

/**
 * One shot layout listener: it unregisters itself first so it runs once, then sizes the pager and
 * installs its adapter.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ArticleGalleryBinding pager;
    public final ArticleGalleryFragment activity;

    public LayoutReadyListener(ArticleGalleryBinding pager, ArticleGalleryFragment activity) {
        this.pager = pager;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        pager.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The pager width is read only after layout, when it is no longer zero.
        activity.pageIndex = pager.viewPager.getWidth();
        ArrayList galleryItems = (ArrayList) activity.galleryItems.getValue();
        // With no gallery items yet, no adapter is set and itemCount stays as it was.
        if (galleryItems != null) {
            activity.itemCount = galleryItems.size();
            activity.getBinding().viewPager.setAdapter(activity.new GalleryAdapter(galleryItems));
        }
    }

}
