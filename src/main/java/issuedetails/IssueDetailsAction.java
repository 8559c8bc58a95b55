/*
 * run casts target to IssueOrderViewModel, so any other target throws ClassCastException. It then
 * refreshes the library item first and the action state second.
 */
package issuedetails;

import app.home2.IssueOrderViewModel;

/**
 * Runs once the issue details of an order screen are reloaded: the library entry and the action
 * state follow the new access.
 */
public final class IssueDetailsAction implements Runnable {
    public final int kind;
    public final Object target;

    public IssueDetailsAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        IssueOrderViewModel viewModel = (IssueOrderViewModel) target;
        viewModel.updateLibraryItem();
        viewModel.updateActionState();
    }
}
