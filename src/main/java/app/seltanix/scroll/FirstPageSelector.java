/*
 * Image selector that skips the parent's fit scoring and takes the first image of an article,
 * using its primary images when there are any and its general image list otherwise.
 */
package app.seltanix.scroll;

import android.content.Context;

import app.catalog.Article;
import app.catalog.CatalogItem;

import java.util.List;

public final class FirstPageSelector extends PageSizeSelector {

    public FirstPageSelector(Context context) {
        // Zero width and height make the parent's initSize take both from the display metrics.
        super(context, 0, 0);
    }

    public FirstPageSelector(Context context, int width, int maxHeight) {
        super(context, width, maxHeight);
    }

    @Override
    public final CatalogItem findBestFit(Article article) {
        List<CatalogItem> infos;
        if(article != null){
            // A null or empty primaryImages list falls back to getImageInfos.
            if(article.primaryImages == null || article.primaryImages.isEmpty()) {
                infos = article.getImageInfos();
            }else{
                infos = article.primaryImages;
            }
            if(infos != null){
                // An empty list gives null here.
                return kotlin.collections.CollectionsKt.firstOrNull(infos);
            }
        }
        // Reached for a null article or a null image list.
        return null;
    }
}
