/*
 * One shared holder of three subjects. initialized and loading start as false, so a new subscriber
 * gets a value at once. error has no start value and emits only after something is posted to it.
 */
package privacy;

import app.core.ClickFlag;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The state of the user's privacy consent: whether it is loading, initialized, and the last error
 * (a ClickFlag holding the Throwable).
 */
public final class ConsentManager {
    public static final ConsentManager instance = new ConsentManager();

    public final BehaviorSubject<Boolean> initialized = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject<Boolean> loading = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject<ClickFlag<Throwable>> error = BehaviorSubject.create();
}
