/*
 * Holds one shared executor, created when the class loads; the private constructor keeps the class
 * from being instantiated.
 */
package app.executors;

import java.util.concurrent.Executor;

/**
 * Executors image-load callbacks are delivered on.
 */
public final class CallbackExecutors {
    /** Glide's main-thread executor: callbacks run on the UI thread. */
    public static final Executor mainThread = com.bumptech.glide.util.Executors.mainThreadExecutor();

    private CallbackExecutors() {
    }
}
