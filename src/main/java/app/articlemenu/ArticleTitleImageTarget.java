/*
 * Glide target for a bitmap title image. It wraps the bitmap in a BitmapDrawable built with the
 * title view's resources and sets it as the start drawable of the title image view if present,
 * otherwise of the title text view. It then empties the title text with an empty string, where
 * ArticleDrawableTarget uses null.
 */
package app.articlemenu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class ArticleTitleImageTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final ArticleDetailsView view;

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        // The cast throws ClassCastException if the load delivers anything other than a Bitmap.
        Bitmap bm = (Bitmap) resource;
        if (view.articleTitleImg != null) {
            view.articleTitleImg.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(view.articleTitle.getResources(), bm), null, null, null);
        } else {
            view.articleTitle.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(view.articleTitle.getResources(), bm), null, null, null);
        }

        view.articleTitle.setText("");
    }

    public ArticleTitleImageTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }
}
