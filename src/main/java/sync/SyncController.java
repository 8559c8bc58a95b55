/*
 * Plugged into an RxJava Flowable, Observable, Single or Completable through compose, so that one
 * ProgressDialog follows the run. Subscribing calls show, and doFinally calls hide on completion,
 * error or dispose. The dialog field is the only state. show does nothing while a dialog is
 * already up, so a controller reused across streams keeps at most one dialog open.
 */
package sync;

import android.app.ProgressDialog;
import android.content.Context;

import com.evsanor.magnoliabn2.android.R;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import org.reactivestreams.Publisher;

/**
 * Shows a progress dialog while the stream it is composed into runs, and hides it when the stream
 * ends, fails or is disposed.
 */
public class SyncController<T> implements FlowableTransformer<T, T>, ObservableTransformer<T, T>,
        SingleTransformer<T, T>, CompletableTransformer {
    public final Context context;
    public final int messageId;
    /**
     * Null before the first show and again after every hide.
     */
    public ProgressDialog dialog;

    public SyncController(Context context) {
        this(context, R.string.dlg_processing);
    }

    public SyncController(Context context, int messageId) {
        this.context = context;
        this.messageId = messageId;
    }

    public void show() {
        // With a null context the stream still runs but no dialog appears.
        if (dialog == null && context != null) {
            // The dialog is indeterminate and cannot be cancelled by the user, so only hide closes
            // it.
            dialog = ProgressDialog.show(context, null, context.getString(messageId), true, false);
        }
    }

    public void hide() {
        ProgressDialog shown = dialog;
        // The field is cleared before dismiss, so a second hide, for example from doFinally after
        // handleError, finds nothing left to dismiss.
        dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }

    /** Shows the progress afresh: the dialog on screen is dismissed and a new one is shown. */
    public void restart() {
        hide();
        show();
    }

    /** A failed run: the progress goes away, the stream's own subscriber reports the error. */
    public void handleError() {
        hide();
    }

    public Completable bind(Completable upstream) {
        return upstream.doOnSubscribe(d -> show()).doFinally(this::hide);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.doOnSubscribe(s -> show()).doFinally(this::hide);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.doOnSubscribe(d -> show()).doFinally(this::hide);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.doOnSubscribe(d -> show()).doFinally(this::hide);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // Completable gets the same show and hide wiring as the other stream types, through bind.
        return bind(upstream);
    }
}
