/*
 * Serves two unrelated roles. As a SingleOnSubscribe it ignores kind, treats first as a SKU list
 * and second as a billing service, and queries in-app product details. As a document-loader
 * listener, kind 1 applies rating sort to a publications toolbar and any other kind hands an
 * article to a popup menu's listener.
 */
package app.handler;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import app.articlemenu.ArticlePopupMenu;
import app.catalog.Article;
import androidx.appcompat.widget.ListPopupWindow;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import menu.DocumentLoader;

import io.reactivex.internal.operators.single.SingleCreate;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.QueryProductDetailsParams;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class SkuQueryHandler implements SingleOnSubscribe, DocumentLoader.Listener {
    /**
     * Only onDocumentChanged reads kind; subscribe always casts first and second as the SKU list
     * and the billing service.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public SkuQueryHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        List skuList = (List) this.first;
        BillingService service = (BillingService) this.second;
        Intrinsics.checkNotNullParameter(skuList, "$skuList");
        Intrinsics.checkNotNullParameter(service, "this$0");
        // A LinkedHashMap keeps entries in insertion order; it is handed to the details callback
        // to fill and emit.
        Map skuInfo = new LinkedHashMap();
        // With no SKUs or a client that is not ready, the Single succeeds at once with an empty
        // map instead of failing, so a later non-empty check such as SkuInfoNonEmptyPredicate
        // yields false.
        if (skuList.isEmpty() || !service.client.isReady()) {
            emitter.onSuccess(skuInfo);
            return;
        }
        // Every SKU is requested with the "inapp" product type, the billing library's one-time
        // purchase type.
        List<QueryProductDetailsParams.Product> fullProductList = service.buildProducts(skuList, "inapp");
        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
        builder.setProductList(fullProductList);
        QueryProductDetailsParams params = builder.build();
        service.client.queryProductDetailsAsync(params, new ImageCacheHandler(emitter, skuInfo));
    }

    /**
     * The position argument is not used by either branch.
     */
    @Override
    public final void onDocumentChanged(int position) {
        switch (kind) {
            case 1:
                PublicationsListToolbar toolbar = (PublicationsListToolbar) this.first;
                NewspaperFilter filter = (NewspaperFilter) this.second;
                Intrinsics.checkNotNullParameter(toolbar, "this$0");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                // The popup is dismissed first, then the filter is switched to Rate and the menu
                // rebuilt so it reflects the new order. The optional listener is told last.
                ListPopupWindow dialog2 = toolbar.contentLoader;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                filter.setSortOrder(NewspaperFilter.SortOrder.Rate);
                toolbar.buildMenuItems(filter);
                PublicationsListToolbar.Listener detailsListener = toolbar.getDetailsListener();
                if (detailsListener != null) {
                    detailsListener.onSortChanged(filter);
                    return;
                }
                return;
            default:
                ArticlePopupMenu menu = (ArticlePopupMenu) this.first;
                Article article = (Article) this.second;
                int i2 = ArticlePopupMenu.DEFAULT_REQUEST_CODE;
                // The menu closes before the listener receives the article.
                menu.dismiss();
                menu.contextListener.onArticleSelected(article);
        }
    }
}
