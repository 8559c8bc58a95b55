/*
 * An Rx consumer that pushes every received event into a MutableLiveData, so LiveData observers
 * see each event as the current value.
 */
package app.signin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

/**
 * Hands each event on as the new value of a LiveData; it runs on the main thread.
 */
public final class EventSetter implements Consumer<Object> {
    /**
     * Must be a MutableLiveData, as accept casts it without a check; setValue needs the main
     * thread, so the stream must deliver there.
     */
    public final LiveData target;
    public final int kind;

    public EventSetter(LiveData target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object event) {
        ((MutableLiveData) target).setValue(event);
    }
}
