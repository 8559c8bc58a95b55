/*
 * Serves as a product-details callback and as a document listener whose action depends on kind.
 * For product details, target is the emitter and arg the map to fill. For a document change, kind
 * 1 reads a publications toolbar and filter and switches the sort to date. Any other kind reads an
 * article menu and article, then opens the premium landing or the article. The constructor
 * arguments must suit the role and kind used.
 */
package app.handler;

import app.articlemenu.ArticlePopupMenu;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import app.remoteconfig.AppConfiguration;

import app.di3.AppComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import menu.DocumentLoader;

import app.catalog.Article;
import app.catalog.Issue;

import androidx.appcompat.widget.ListPopupWindow;

import io.reactivex.SingleEmitter;

public final class ToolbarActionHandler implements com.android.billingclient.api.ProductDetailsResponseListener, DocumentLoader.Listener {

    public final Object target;
    public final Object arg;
    /**
     * Kind 1 selects the toolbar branch, and every other value selects the article menu branch.
     */
    public final int kind;

    @Override
    public final void onProductDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List productDetails) {
        SingleEmitter it = (SingleEmitter) target;
        // The caller owns this map, so entries added here stay in the caller's map.
        Map skuInfoList = (Map) arg;
        // Each product goes into the shared map under its product id, so a repeated id keeps the last
        // entry; the filled map is then passed to the waiting emitter.
        for (com.android.billingclient.api.ProductDetails product : ((ArrayList<com.android.billingclient.api.ProductDetails>) productDetails)) {
            String productId = product.getProductId();
            skuInfoList.put(productId, product);
        }
        ((SingleEmitter) it).onSuccess(skuInfoList);
    }

    @Override
    public final void onDocumentChanged(int dialog) {
        switch (kind) {
            default:
                ArticlePopupMenu article = (ArticlePopupMenu) target;
                Article action = (Article) arg;
                int requestCode = ArticlePopupMenu.DEFAULT_REQUEST_CODE;
                article.dismiss();
        
                // A null article, a null source or an expired issue counts as no license.
                Issue value = action != null? action.source : null;
                boolean noLicense = value == null || value.getIssue().isExpired();
                final AppConfiguration configuration = AppComponent.get().getConfiguration();
                // The premium landing opens only when all four conditions hold, e.g. an expired
                // issue with paywall on and an authorized service. Otherwise the article opens
                // through contextListener, if one is set.
                if (noLicense && configuration.paywall.enabled && article.service != null && article.service.isAuthorized()) {
                    AppComponent.get().getNavigator().openPremiumLanding(app.navigation.PageNavigator.findRouterFragment(article.context), null);
                } else {
                   if (article.contextListener != null) article.contextListener.onOpenArticle();
                }
                break;
            case 1:
            PublicationsListToolbar toolbar = (PublicationsListToolbar) target;
            NewspaperFilter filter = (NewspaperFilter) arg;
            // An open sort menu is closed first.
            ListPopupWindow contentLoader = toolbar.contentLoader;
            if (contentLoader != null) {
                contentLoader.dismiss();
            }
            filter.setSortOrder(NewspaperFilter.SortOrder.Date);
            // The menu items are rebuilt from the filter so that they show the new date order.
            toolbar.buildMenuItems(filter);
            PublicationsListToolbar.Listener detailsListener = toolbar.getDetailsListener();
            if (detailsListener != null)
                detailsListener.onSortChanged(filter);
                // The break sits outside the if, so only the listener call depends on the null
                // check.
                break;
        }
    }

    public ToolbarActionHandler(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
