/*
 * Subscription toggle callback that always clears the owner's loading flag, then either restores
 * the selection and reports an error or, for books only, posts one of two follow-up signals.
 */
package app.publications.hub;

import app.core.OrderHelper;

import subscriptions.SubscriptionManager;

public final class SearchCallback implements SubscriptionManager.SubscriptionCallback {
    public final PublicationViewModel owner;
    /**
     * The requested downloaded state; failure writes back its negation.
     */
    public final boolean isBooks;
    public final boolean isBooksAvailable;
    public final OrderHelper.IssueSelection filterItem;

    @Override
    public final void onFailure(String message) {
        this.owner.isLoading.postValue(Boolean.FALSE);
        // The toggle failed, so the selection goes back to the state before it.
        this.filterItem.isDownloaded = !this.isBooks;
        this.owner.updateDownloadedState();
        // A null message becomes an empty string, so errorMessage never receives null from this
        // path.
        this.owner.errorMessage.postValue(message == null ? "" : message);
    }

    @Override
    public final void onSuccess() {
        this.owner.isLoading.postValue(Boolean.FALSE);
        // Non-book toggles end here with only the loading flag cleared.
        if (this.isBooks) {
            // For books, autoDownloadPrompt is posted when books are available, refreshRequested
            // otherwise.
            if (this.isBooksAvailable) {
                this.owner.autoDownloadPrompt.postValue(Boolean.TRUE);
            } else {
                this.owner.refreshRequested.postValue(Boolean.TRUE);
            }
        }
    }

    public SearchCallback(PublicationViewModel owner, boolean isBooks, boolean isBooksAvailable,
            OrderHelper.IssueSelection filterItem) {
        super();
        this.owner = owner;
        this.isBooks = isBooks;
        this.isBooksAvailable = isBooksAvailable;
        this.filterItem = filterItem;
    }
}
