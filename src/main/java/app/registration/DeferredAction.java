/*
 * Lets one RxJava Action class serve as the completion callback for three unrelated owners, with
 * kind deciding both how target is cast and what work runs.
 */
package app.registration;

import io.reactivex.functions.Action;

import app.library3.IssueItem;
import app.library4.MyLibraryViewModel;

import java.util.ArrayList;
import java.util.Iterator;

// Runs one of several completion callbacks, selected by kind
public final class DeferredAction implements Action {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 pick the registration and issue cases; any other value, negatives
        // included, runs the library deletion.
        switch (this.kind) {
            case 0:
                RegistrationViewModel registrationViewModel = (RegistrationViewModel) this.target;
                // A completed registration still publishes Error, with a null cause.
                // RegistrationViewModel pairs this action with EventHandler kind 0, which
                // publishes Error carrying the real throwable.
                registrationViewModel.state.setValue(new RegistrationState.Error(null));
                return;
            case 1:
                IssueItem issueItem = (IssueItem) this.target;
                // A null issue is skipped quietly instead of failing.
                if (issueItem != null) {
                    issueItem.layout.release();
                    return;
                }
                return;
            default:
                MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) this.target;
                Iterable iterable = myLibraryViewModel.selectedItems;
                // Bookmarked selections are kept. The unbookmarked ones are collected first and
                // deleted in a second loop, so deleteIssue never runs while selectedItems is being
                // iterated.
                ArrayList arrayList = new ArrayList();
                for (Object obj : iterable) {
                    IssueItem selectedItem = (IssueItem) obj;
                    if (!selectedItem.isBookmarked) {
                        arrayList.add(obj);
                    }
                }
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    ((IssueItem) iterator.next()).deleteIssue();
                }
                return;
        }
    }
}
