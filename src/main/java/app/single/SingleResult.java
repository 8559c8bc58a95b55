/*
 * A holder for Emitter, which adapts a SingleEmitter to the ResultEmitter interface so code that
 * delivers results can complete a Single.
 */
package app.single;

import app.emit.ResultEmitter;
import io.reactivex.SingleEmitter;

/**
 * A result delivered to a Single.
 */
public final class SingleResult {
    private SingleResult() {
    }

    /** Delivers the result as the success of the Single behind emitter. */
    public static final class Emitter<T> implements ResultEmitter<T> {
        public final SingleEmitter<T> emitter;

        public Emitter(SingleEmitter<T> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void deliver(T result) {
            // A Single takes one success; later deliveries are ignored by the emitter.
            emitter.onSuccess(result);
        }
    }
}
