package app.articlemenu;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * Same placement as the bitmap title target, but for a drawable that is already built.
 */
public final class ArticleDrawableTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final ArticleDetailsView view;

    @Override
    public final void f(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) resource;
        if (view.articleTitleImgView != null) {
            view.articleTitleImgView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            view.articleTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // The title text is cleared in either branch, so only the image remains.
        view.articleTitleView.setText(null);
    }

    public ArticleDrawableTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    /**
     * Left empty, so this callback never changes the view.
     */
    @Override
    public final void m(Drawable drawable) {}
}
