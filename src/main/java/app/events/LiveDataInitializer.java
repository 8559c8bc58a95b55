/*
 * Sets a result live data to Idle before any request is made, so observers start from a defined
 * state.
 */
package app.events;

import androidx.lifecycle.MutableLiveData;

import app.core.Result;

/** Puts a result live data in its first state: nothing requested yet. */
public final class LiveDataInitializer {
    private LiveDataInitializer() {
    }

    public static <T> void initialize(MutableLiveData<Result<T>> liveData) {
        // MutableLiveData.setValue must be called on the main thread.
        liveData.setValue(new Result.Idle<>());
    }
}
