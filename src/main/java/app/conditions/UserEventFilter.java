/*
 * Shared stateless RxJava predicate: an AccountEvent passes only when its service field is
 * non-null, and a null event throws NullPointerException.
 */
package app.conditions;

import app.events.AccountEvent;
import io.reactivex.functions.Predicate;

/**
 * Passes account events that name a service, so the user of that service can be synced.
 */
public final class UserEventFilter implements Predicate<AccountEvent> {
    public static final UserEventFilter INSTANCE = new UserEventFilter();

    @Override
    public boolean test(AccountEvent event) {
        return event.service != null;
    }
}
