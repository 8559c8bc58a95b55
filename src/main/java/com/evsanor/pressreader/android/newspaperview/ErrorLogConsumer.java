/*
 * Rx error consumer that logs the received Throwable through Timber. DEFAULT_HANDLER logs it
 * untagged, and DEEP_LINK_HANDLER logs it under the DeepLink tag.
 */
package com.evsanor.pressreader.android.newspaperview;

public final class ErrorLogConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public static final ErrorLogConsumer DEFAULT_HANDLER = new ErrorLogConsumer(0);
    public static final ErrorLogConsumer DEEP_LINK_HANDLER = new ErrorLogConsumer(1);

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0 :
                timber.log.Timber.e((Throwable) obj);
                return;
            default :
                Throwable throwable = (Throwable) obj;
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                // Timber's tag applies only to the next log call, so it must come directly before
                // e().
                logger.tag("DeepLink");
                logger.e(throwable);
        }
    }

    public ErrorLogConsumer(int mode) {
        this.mode = mode;
    }
}
