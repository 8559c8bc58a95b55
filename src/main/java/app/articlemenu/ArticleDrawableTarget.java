/*
 * Glide target that places a loaded Drawable at the start of the article's title image view, or of
 * the title text view when there is no image view. onLoadCleared does nothing, so the view keeps
 * the drawable last set.
 */
package app.articlemenu;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class ArticleDrawableTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final ArticleDetailsView view;

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) resource;
        if (view.articleTitleImg != null) {
            view.articleTitleImg.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            view.articleTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // The title text is cleared even when the drawable went to the image view.
        view.articleTitle.setText(null);
    }

    public ArticleDrawableTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {}
}
