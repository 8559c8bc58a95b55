/*
 * Error sink for Rx streams: the shared instance reports each throwable to the app preferences and
 * then logs it. appendJoined writes first, separator and second in that order, so "a", '/', "b"
 * yields "a/b".
 */
package app.library3;

import app.di3.AppComponent;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    public static void appendJoined(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    @Override
    public void accept(Object value) {
        Throwable t = (Throwable) value;
        AppComponent.getInstance().preferences.reportError(t);
        timber.log.Timber.e(t);
    }
}
