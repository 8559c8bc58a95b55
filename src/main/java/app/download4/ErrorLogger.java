/*
 * Each instance logs every error it receives under its own tag: INSTANCE uses "Main" and
 * LIBRARY_FAILURE uses "MyLibrary", and the static log is a shortcut for INSTANCE. Used as an
 * onError consumer, it turns a stream's error into a single log line.
 */
package app.download4;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs errors of the library and download streams instead of letting them reach the Rx error
 * handler.
 */
public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger("Main");
    public static final ErrorLogger LIBRARY_FAILURE = new ErrorLogger("MyLibrary");

    public final String tag;

    public ErrorLogger(String tag) {
        this.tag = tag;
    }

    /** Logs under the main tag. */
    public static void log(Throwable throwable) {
        INSTANCE.accept(throwable);
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.tag(tag).e(throwable);
    }
}
