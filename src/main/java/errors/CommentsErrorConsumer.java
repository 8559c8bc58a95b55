/*
 * Error consumer that logs a comments load failure and posts two messages to the view's handler,
 * the second of which carries the throwable.
 */
package errors;

import android.os.Message;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Handles a failed comments load: the view's progress is dismissed, then its handler shows the
 * error.
 */
public final class CommentsErrorConsumer implements Consumer<Throwable> {
    public final BaseCommentsThreadView view;
    public final int kind;

    public CommentsErrorConsumer(BaseCommentsThreadView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
        // Sent first: a handler delivers messages queued for the same time in the order they were
        // sent, so the progress is dismissed before the error is shown.
        view.handler.sendEmptyMessage(200005);
        Message msg = new Message();
        msg.what = 500001;
        msg.obj = error;
        view.handler.sendMessage(msg);
    }
}
