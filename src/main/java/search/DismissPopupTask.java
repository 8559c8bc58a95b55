/*
 * Rx action that closes the search popup through the clear-history item's adapter, acting only
 * while the search view is active and its popup is showing.
 */
package search;

public final class DismissPopupTask implements io.reactivex.functions.Action {

    public final ClearHistoryItem item;

    public DismissPopupTask(ClearHistoryItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        ClearHistoryItem item = this.item;
        if (item.adapter.searchView.isActive() && item.adapter.searchView.queryView.isPopupShowing()) {
            item.adapter.searchView.hidePopup(true);
        }
    }
}
