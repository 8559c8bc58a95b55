/*
 * Click handler for an article's top image. A StyledBlock opens its source URL in an external
 * viewer; any other item passes the click on to the card's own item view.
 */
package app.feed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.CatalogItem;
import app.catalog.StyledBlock;
import kotlin.jvm.internal.Intrinsics;

public final class TopImageClickListener implements View.OnClickListener {
    public final CatalogItem topImage;
    public final ImageView img;
    public final ArticleViewHolder holder;

    public TopImageClickListener(CatalogItem catalogItem, ImageView imageView, ArticleViewHolder articleViewHolder) {
        this.topImage = catalogItem;
        this.img = imageView;
        this.holder = articleViewHolder;
    }

    @Override
    public final void onClick(View view) {
        CatalogItem topImage = this.topImage;
        View img = this.img;
        RecyclerView.ViewHolder this_run = this.holder;
        Intrinsics.checkNotNullParameter(topImage, "$topImage");
        Intrinsics.checkNotNullParameter(img, "$img");
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        if (topImage instanceof StyledBlock) {
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from the image view's context even when
            // that context is not an Activity. If no app can handle the URL, startActivity throws
            // ActivityNotFoundException.
            img.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((StyledBlock) topImage).source.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // callOnClick runs the item view's click listener directly, so tapping the image acts
            // like tapping the card.
            this_run.itemView.callOnClick();
        }
    }
}
