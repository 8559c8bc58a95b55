/*
 * Click handler for a publication row in the search suggestions popup. It gets a context from the
 * row's adapter, closes the adapter's search popup, and asks the settings store to open the
 * publication by its cid.
 */
package sources;

import android.content.Context;
import android.view.View;

import app.catalog3.Publication;
import app.di3.AppComponent;
import app.navigation.PageNavigator;
import search.SourceItem;

/**
 * Click on a publication row of the search suggestions popup: closes the popup and opens the
 * publication.
 */
public final class SourceClickListener implements View.OnClickListener {
    public final SourceItem item;
    public final Publication publication;
    public final int kind;

    public SourceClickListener(SourceItem item, Publication publication, int kind) {
        this.item = item;
        this.publication = publication;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The adapter's host context is what findRouterFragment below uses to locate the router.
        Context context = item.adapter.hostContext();
        // The popup closes before navigation begins.
        item.adapter.searchView.hidePopup(true);
        // Navigation goes through the settings store, which is passed the router fragment found
        // for this context and the publication's cid.
        AppComponent.getInstance().getSettingsStore().openPublication(PageNavigator.findRouterFragment(context), publication.cid);
    }
}
