/*
 * Asks for more books when a books row scrolls near its start. It acts only if the row's model
 * says more must be loaded, and then passes the row's continuation token to the adapter listener's
 * onCategoryClick.
 */
package app.hub2;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.BooksRowView;

public class BooksRowListener implements BooksRowView.VisibilityListener {

    public final HubItemView<?> hubItemView;
    public final HubAdapter owner;

    public BooksRowListener(HubItemView<?> hubItemView, HubAdapter adapter) {
        this.hubItemView = hubItemView;
        this.owner = adapter;
    }

    @Override
    public void onNearStart() {
        // Assumes the row was built from a HubItemView.Books; any other kind throws
        // ClassCastException here.
        if (((HubItemView.Books) hubItemView).getHasToLoadMore()) {
            HubAdapter.Listener listener = owner.listener;
            if (listener != null) {
                listener.onCategoryClick(((HubItemView.Books) hubItemView).getContinuationToken());
            }
        }
    }
}
