/*
 * Handles the result of a subscription change on a newspaper issue. Both outcomes clear the
 * loading flag; a failure also restores the selection and passes on the message.
 */
package app.library4;

import subscriptions.SubscriptionManager;

public final class NewspaperIssueLoadCallback implements SubscriptionManager.SubscriptionCallback {
    public final NewspaperIssueViewModel viewModel;
    public final boolean removed;

    @Override
    public final void onSuccess() {
        viewModel.setLoading(false);
    }

    @Override
    public final void onFailure(String str) {
        viewModel.setLoading(false);
        // Sets selected to the opposite of removed and emits it again. A null message is emitted
        // as an empty string.
        viewModel.getResult().selected = !removed;
        viewModel.notifyDateChanged();
        viewModel.nameLiveData.onNext(str == null ? "" : str);
    }

    public NewspaperIssueLoadCallback(NewspaperIssueViewModel newspaperIssueViewModel, boolean z) {
        this.viewModel = newspaperIssueViewModel;
        this.removed = z;
    }
}
