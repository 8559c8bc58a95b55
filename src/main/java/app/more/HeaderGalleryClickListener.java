/*
 * A click listener that casts target to ArticleDetailsView and image to LinkedImage, then passes
 * the image's media to openLink.
 */
package app.more;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.catalog.CatalogItem;
import app.catalog.LinkedImage;

/** The header image of an article when it is a linked media (a video): opens its link. */
public final class HeaderGalleryClickListener implements View.OnClickListener {
    public final Object target;
    public final CatalogItem image;
    public final int kind;

    public HeaderGalleryClickListener(Object target, CatalogItem image, int kind) {
        this.target = target;
        this.image = image;
        this.kind = kind;
    }

    /**
     * Both casts fail with ClassCastException for any other types, so callers must pass an
     * ArticleDetailsView and a LinkedImage.
     */
    @Override
    public final void onClick(View view) {
        ((ArticleDetailsView) target).openLink(((LinkedImage) image).media);
    }
}
