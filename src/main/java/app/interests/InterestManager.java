/*
 * One shared instance holds the follow state as a BehaviorSubject that starts at false, so every
 * new subscriber at once gets the latest value.
 */
package app.interests;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Process-wide holder of the interest follow state; screens observe {@link #source}.
 */
public final class InterestManager implements InterestController {

    public static final InterestManager instance = new InterestManager();

    public final BehaviorSubject<Boolean> source = BehaviorSubject.createDefault(Boolean.FALSE);
}
