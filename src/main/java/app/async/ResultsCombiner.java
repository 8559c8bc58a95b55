/*
 * An adapter for Single.subscribe(BiConsumer). RxJava passes either the value with a null error,
 * or a null value with the error, and both go unchanged to the Kotlin callback.
 */
package app.async;

import io.reactivex.functions.BiConsumer;

import kotlin.jvm.functions.Function2;

/**
 * Hands the outcome of a Single (the value, or the error) to a two-argument callback.
 */
public final class ResultsCombiner implements BiConsumer<Object, Throwable> {
    public final Function2<Object, Throwable, ?> callback;

    public ResultsCombiner(Function2<Object, Throwable, ?> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object result, Throwable error) {
        // Whatever the callback returns is dropped.
        callback.invoke(result, error);
    }
}
