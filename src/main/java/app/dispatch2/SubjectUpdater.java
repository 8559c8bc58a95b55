/*
 * An Rx consumer that wraps each emitted value and pushes it into a subject.
 */
package app.dispatch2;

import app.core.Resource;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

/**
 * Consumer chosen by kind; kind 5 publishes a loaded value to its subject as a fresh Success.
 */
public final class SubjectUpdater implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public SubjectUpdater(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        // There are no case labels, so every kind wraps the value, null included, and emits it to
        // the subject's observers.
        switch (kind) {
            default:
                ((Subject<Resource<Object>>) target).onNext(new Resource.Success<>(value, false));
        }
    }
}
