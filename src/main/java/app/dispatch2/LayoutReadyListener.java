/*
 * One-shot layout listener for the image gallery. After a layout pass it stores the gallery width
 * on the fragment and installs a pager adapter built from the fragment's resource_ids argument.
 */
package app.dispatch2;

import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.ArticleGalleryFragment;
import com.evsanor.pressreader.android.newspaperview.databinding.ArticleImageGalleryBinding;

import java.util.ArrayList;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ArticleImageGalleryBinding pager;
    public final ArticleGalleryFragment activity;

    public LayoutReadyListener(ArticleImageGalleryBinding pager, ArticleGalleryFragment activity) {
        this.pager = pager;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so later layout passes do not rebuild the adapter.
        pager.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The gallery width is known only after layout, so it is read here.
        activity.pageIndex = pager.articleGallery.getWidth();
        ArrayList<String> galleryItems = activity.requireArguments().getStringArrayList("resource_ids");
        // If there is no resource_ids list, no adapter is set and itemCount keeps its earlier
        // value.
        if (galleryItems != null) {
            activity.itemCount = galleryItems.size();
            activity.getBinding().articleGallery.setAdapter(activity.new ImagePagerAdapter(galleryItems));
        }
    }

}
