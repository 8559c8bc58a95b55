/*
 * Glide target for a newspaper's cover bitmap. On the first load for a publication, it records the
 * bitmap's width and height in the publication's position and priority fields and posts an
 * update-preview-size event. It then sizes the image container of the fragment's current binding.
 * Finally it shows the bitmap in the cover view of the binding it was built with.
 */
package app.home2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.catalog3.Publication;
import databinding.PageBinding;
import app.util.DeviceUtils;

public final class CoverImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    public final Publication newspaper;
    public final PageListFragment fragment;
    public final PageBinding binding;

    public CoverImageTarget(Publication newspaper, PageListFragment fragment, PageBinding binding) {
        this.newspaper = newspaper;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onResourceReady(Bitmap obj, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        Bitmap image = obj;
        Publication publication = newspaper;
        // A position of zero means no size is stored yet, so the size is stored and the event
        // posted only the first time for a publication.
        if (publication.position == 0) {
            publication.position = image.getWidth();
            newspaper.priority = image.getHeight();
            PageListFragment fragment = this.fragment;
            PreviewEvent.UpdatePreviewSizeEvent event = new PreviewEvent.UpdatePreviewSizeEvent(newspaper);
            fragment.postAction(event);
        }
        PageListFragment fragment2 = fragment;
        Publication publication2 = newspaper;
        PageBinding pageBinding = fragment2.currentBinding();
        if (pageBinding.imageContainer != null) {
            View contentView = pageBinding.contentView;
            if (contentView != null) {
                contentView.measure(-1, -2);
            }
            // At most a third of the screen height, less if the scaled image is shorter
            int windowHeight = (int) (((double) DeviceUtils.getScreenSize(fragment2.requireContext()).y) * 0.33d);
            // Both values must be positive, or the division below would fail; otherwise the
            // screen-based cap stays. For example, a 1920 px screen caps at 633. An 800×600 image
            // in a 1080 px container scales to 1080 × 600 / 800 = 810, so 633 is kept.
            if (pageBinding.imageContainer.getWidth() > 0 && publication2.position > 0) {
                int height = publication2.priority;
                int scaledHeight = pageBinding.imageContainer.getWidth() * height / publication2.position;
                if (windowHeight > scaledHeight) {
                    windowHeight = scaledHeight;
                }
            }
            ViewGroup.LayoutParams layoutParams = pageBinding.imageContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = windowHeight;
            }
            pageBinding.imageContainer.requestLayout();
        }
        // The bitmap goes to the binding passed in, a separate reference from the currentBinding()
        // used for sizing above.
        binding.cover.setImageBitmap(image);
    }
}
