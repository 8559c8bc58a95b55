/*
 * Runs when an interstitial ad is shown. It hides both toolbars, draws the article content into a
 * bitmap and sets it as the background, and starts the blur cross-fade. It then shows the ad
 * layout with a progress indicator and a close handler.
 */
package app.article2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import app.ui.binding.ArticleBinding;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import listeners.ActionClickListener;
import views.ViewExtensions;

public final class ShowAdvertisementAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ArticleBinding binding;
    public final ArticleFragment fragment;

    @Override
    public final Object invoke() {
        ViewExtensions.hide(binding.bottomToolbar);
        ViewExtensions.hide(binding.toolbar);

        ArticleDetailsView detailsView = fragment.getDetailsView();
        Bitmap viewBitmap;
        if (detailsView != null) {
            // The snapshot is as wide as the article content and as tall as the scroll container.
            // Both sizes must be non-zero, because Bitmap.createBitmap rejects an empty size.
            viewBitmap = Bitmap.createBitmap(detailsView.articleContent.getWidth(),
                    detailsView.scrollContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            detailsView.articleContent.draw(canvas);
        } else {
            viewBitmap = null;
        }

        BitmapDrawable drawable = new BitmapDrawable(fragment.getResources(), viewBitmap);
        app.ui.binding.FragmentArticleviewBinding fragmentBinding = fragment.getBinding();
        fragmentBinding.backgroundView.setBackground(drawable);
        // The unblurred snapshot appears at once; the blur is posted to run later from the view's
        // queue and then fades in over it.
        fragmentBinding.backgroundView.post(
                new BlurTransitionRunnable(drawable, fragment, viewBitmap, fragmentBinding));

        ViewExtensions.show(binding.adFrameLayout);
        ViewExtensions.show(binding.progress);
        binding.adClose.setOnClickListener(new ActionClickListener(fragment, 1));

        return kotlin.Unit.INSTANCE;
    }

    public ShowAdvertisementAction(ArticleBinding binding, ArticleFragment fragment) {
        super(0);
        this.binding = binding;
        this.fragment = fragment;
    }
}
