/*
 * Provides two shared, stateless callbacks. One forwards a task failure to a static handler. The
 * other logs a stream error with Timber and ignores the unit value that comes with it.
 */
package app.callbacks;

import bo.app.h4_2;

import io.reactivex.functions.BiConsumer;

import timber.log.Timber;

import com.google.android.gms.tasks.OnFailureListener;

public final class ExceptionCallback implements OnFailureListener, BiConsumer {
    public static final ExceptionCallback FAILURE_LISTENER = new ExceptionCallback();
    public static final ExceptionCallback ERROR_CONSUMER = new ExceptionCallback();

    @Override
    public final void onFailure(Exception exception) {
        h4_2.b(exception);
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The Unit value carries nothing; only the throwable is used.
        kotlin.Unit value = (kotlin.Unit) obj;
        Throwable throwable = (Throwable) obj2;
        Timber.e(throwable);
    }
}
