/*
 * An RxJava Consumer that logs a Throwable in one of three ways chosen by kind, with one shared
 * instance ready-made for each kind. Every branch casts the value to Throwable.
 */
package app.catalog;

import logging.Logger;

/**
 * Обработчики ошибок; kind выбирает способ записи в лог.
 */
public final class ErrorHandler implements io.reactivex.functions.Consumer {

    public static final ErrorHandler LAYOUT_ERROR = new ErrorHandler(0);
    public static final ErrorHandler DEBUG_ERROR = new ErrorHandler(1);
    public static final ErrorHandler GENERIC_ERROR = new ErrorHandler(2);

    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }


    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                Throwable t = (Throwable) o;
                // Sets the tag on the shared logger before the error is written, so the message is
                // tagged IssueLayout. Only the message text is logged, without the stack.
                Logger.logger.setTag("IssueLayout");
                Logger.logger.error(t.getMessage());
                break;
            }

            case 1:
                Logger.logger.debug((Throwable) o);
                break;

            // Every kind other than 0 and 1 goes through the static Logger.error.
            default:
                Logger.error((Throwable) o);
                break;
        }
    }



}
