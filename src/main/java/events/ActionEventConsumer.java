/*
 * Consumer whose branch is fixed by the kind given at construction. Only kind 5 exists, which
 * refreshes a comments thread view, and the incoming action object is not inspected.
 */
package events;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

/**
 * Rx consumer of action events by kind: kind selects the branch, target is the captured receiver.
 */
public final class ActionEventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public ActionEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object action) {
        switch (this.kind) {
            case 5: {
                // An action done elsewhere may change the thread: refresh it once it has loaded.
                BaseCommentsThreadView view = (BaseCommentsThreadView) this.target;
                // A null commentsInfo means the thread has not loaded yet, so there is nothing to
                // refresh.
                if (view.commentsInfo != null) {
                    view.postRefresh();
                }
                return;
            }
            default:
                // An unsupported kind is only detected when the first action arrives, not at
                // construction.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
