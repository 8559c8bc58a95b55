package triggers;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** Carries refresh requests to whoever observes them. */
public final class RefreshTrigger<T> {
    private final PublishSubject<T> requests = PublishSubject.create();

    public void trigger(T request) {
        requests.onNext(request);
    }

    public Observable<T> observe() {
        return requests;
    }
}
