/*
 * Decides whether bought bundle products unlock the given titles, and builds article image URLs
 * through ArticleImages2.
 */
package app.util;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.util.ArrayList;
import java.util.List;

import app.article.ArticleImages2;
import app.catalog.CatalogItem;
import pages.PageStore;

/** Access and image helpers of the article details. */
public final class ContentHelper {
    private ContentHelper() {
    }

    /**
     * Whether one of the bundle products bought has a bundle (matched by product id) that covers
     * one of the titles.
     */
    public static boolean isPurchased(List<BundleProduct> products, List<String> cids, boolean eligibleOnly, List<Bundle> bundles) {
        // A missing product list or bundle list means nothing is owned.
        if (products == null || bundles == null) {
            return false;
        }
        for (BundleProduct product : products) {
            if (product == null) {
                continue;
            }
            // Bundles are grouped per product: a product with id 42 owns each bundle whose
            // productId is the string 42. Null products are skipped.
            List<Bundle> owned = new ArrayList<>();
            for (Bundle bundle : bundles) {
                if (String.valueOf(product.id).equals(bundle.productId)) {
                    owned.add(bundle);
                }
            }
            // One product with a matching bundle is enough, and the check stops at the first
            // match.
            if (SystemDnsResolver.hasMatchingBundle(owned, cids, eligibleOnly)) {
                return true;
            }
        }
        return false;
    }

    /** The image's URL at its own size. The article's page store is not read: images load from the server. */
    public static String getImageUrl(PageStore pageStore, CatalogItem image) {
        // Unlike getSizedImageUrl, this passes width 0 with the scaling flag off.
        return ArticleImages2.getImageUrl(image, 0, false);
    }

    /** The image's URL scaled to width. */
    public static String getSizedImageUrl(PageStore pageStore, CatalogItem image, int width) {
        return ArticleImages2.getImageUrl(image, width, true);
    }
}
