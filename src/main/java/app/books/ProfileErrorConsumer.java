/*
 * An Rx error consumer for a profile load: it logs the error, reads the subject's current value,
 * and pushes an Error built from the error's message.
 */
package app.books;

import app.core.Resource;
import app.profile.parse.UserProfile;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import timber.log.Timber;

/**
 * A failed profile load: the user's subject turns to a retryable Error that keeps the profile it
 * had.
 */
public final class ProfileErrorConsumer implements Consumer<Throwable> {
    public final BehaviorSubject<Resource<UserProfile>> subject;
    public final ProfileRepository repository;
    public final int kind;

    public ProfileErrorConsumer(BehaviorSubject<Resource<UserProfile>> subject, ProfileRepository repository, int kind) {
        this.subject = subject;
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
        Resource<UserProfile> previous = subject.getValue();
        // The Error is marked retryable and not from cache. With no earlier value its data is
        // null, and its message is null when the throwable has none.
        subject.onNext(new Resource.Error<>(error.getMessage(), true, previous != null ? previous.getData() : null, false));
    }
}
