/*
 * Deferred action that, when run, resolves the current service's thumbnail URL into the view
 * model's searchQuery and then loads categories with the captured books flag.
 */
package app.publications.hub;

import app.service2.CdnUrls;

public final class BooksAvailabilityRunnable implements io.reactivex.functions.Action {
    public final PublicationsHubViewModel owner;
    public final Boolean isBooksAvailable;

    @Override
    public final void run() {
        PublicationsHubViewModel viewModel = this.owner;
        Boolean isBooksAvailable = this.isBooksAvailable;
        if (viewModel.getCurrentService() != null) {
            // blockingGet holds the running thread until the Single emits; if it errors, the
            // exception propagates and loadCategories is never reached.
            viewModel.searchQuery = CdnUrls.thumbnailUrls(viewModel.getCurrentService()).blockingGet();
        }

        viewModel.loadCategories(isBooksAvailable);
    }

    public BooksAvailabilityRunnable(PublicationsHubViewModel owner, Boolean isBooksAvailable) {
        super();
        this.owner = owner;
        this.isBooksAvailable = isBooksAvailable;
    }
}
