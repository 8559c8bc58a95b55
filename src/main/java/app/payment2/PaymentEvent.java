/*
 * The view events that PaymentViewModel.handleAction accepts, each a stateless singleton.
 * handleAction compares against the INSTANCE fields, and none of these classes overrides equals,
 * so only those instances match.
 */
package app.payment2;

import app.marker.ViewEvent;

public interface PaymentEvent extends ViewEvent {

    public static final class StartEvent implements PaymentEvent {
        public static final StartEvent INSTANCE = new StartEvent();
    }

    public static final class RefreshEvent implements PaymentEvent {
        public static final RefreshEvent INSTANCE = new RefreshEvent();
    }

    public static final class ResumeEvent implements PaymentEvent {
        public static final ResumeEvent INSTANCE = new ResumeEvent();
    }

    public static final class AuthorizeEvent implements PaymentEvent {
        public static final AuthorizeEvent INSTANCE = new AuthorizeEvent();
    }

    public static final class RestoreEvent implements PaymentEvent {
        public static final RestoreEvent INSTANCE = new RestoreEvent();
    }
}
