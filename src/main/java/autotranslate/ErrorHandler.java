/*
 * RxJava error consumer chosen by kind: kind 0 swallows the throwable, and any other kind passes
 * it to Logger.logError.
 */
package autotranslate;

import logging.Logger;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {
    public static final ErrorHandler IGNORE_ERROR = new ErrorHandler(0);
    public static final ErrorHandler LOG_ERROR = new ErrorHandler(1);
    /**
     * Another name for LOG_ERROR, not a third behaviour.
     */
    public static final ErrorHandler DEFAULT_ERROR = LOG_ERROR;
    public final int kind;

    public ErrorHandler(int i) {
        this.kind = i;
    }

    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                return;
            default:
                Logger.logError((Throwable) obj);
                return;
        }
    }
}
