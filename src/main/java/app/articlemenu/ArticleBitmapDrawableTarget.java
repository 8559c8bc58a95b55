/*
 * Glide target for a bitmap load. Once the bitmap is ready, it sets the bitmap as the bottom
 * compound drawable of the details view's source title, clears that title's text and resets its
 * margin through the view's static helper. Passing null for the other three slots clears any
 * drawables that were there.
 */
package app.articlemenu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class ArticleBitmapDrawableTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final ArticleDetailsView view;

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bm = (Bitmap) resource;
        view.sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(view.articleTitle.getResources(), bm));
        view.sourceTitle.setText(null);
        ArticleDetailsView.resetSourceTitleMargin(view);
    }

    public ArticleBitmapDrawableTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }
}
