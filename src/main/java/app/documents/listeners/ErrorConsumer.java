/*
 * RxJava error consumer that logs the throwable with Timber. Variant 0, the layoutErrorHandler,
 * tags the entry "LoadLayout", and any other variant, including the defaultErrorHandler, logs it
 * untagged.
 */
package app.documents.listeners;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public static final ErrorConsumer defaultErrorHandler = new ErrorConsumer(1);
    public static final ErrorConsumer layoutErrorHandler = new ErrorConsumer(0);
    public final int variant;

    public ErrorConsumer(int i) {
        this.variant = i;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.variant;
        if (i == 0) {
            Throwable error = (Throwable) obj;
            int flags = DocumentReaderActivity.defaultFlags;
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            // A Timber tag applies only to the next log call, so it must be set directly before
            // logging.
            logger.tag("LoadLayout");
            logger.e(error);
        } else {
            timber.log.Timber.e((Throwable) obj);
        }
    }
}
