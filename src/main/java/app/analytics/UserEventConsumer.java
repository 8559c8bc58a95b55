/*
 * One consumer class serves several bus subscriptions, told apart by kind. The emitted value
 * itself is ignored; only its arrival matters.
 */
package app.analytics;

/**
 * Rx consumer of user bus events by kind: kind selects the branch, target is the captured receiver.
 */
public final class UserEventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public UserEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 expects target to be an AnalyticsTracker2; any other target type throws
        // ClassCastException on the first event.
        switch (this.kind) {
            case 0:
                // The comScore user id is read again after a sign-in, sign-out or profile change.
                ((AnalyticsTracker2) this.target).initUserId();
                return;
            default:
                // A kind without a branch fails with IllegalStateException at the first event it
                // receives.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
