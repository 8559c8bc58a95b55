/*
 * Static helpers only. reset uses setValue, so it must be called on the main thread, as LiveData
 * requires.
 */
package livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * Helpers for the screens' live data.
 */
public final class LiveDataExtensions {
    private LiveDataExtensions() {
    }

    /** Drops the held value, so observers show nothing stale until the next load posts. */
    public static void reset(MutableLiveData<?> liveData) {
        liveData.setValue(null);
    }
}
