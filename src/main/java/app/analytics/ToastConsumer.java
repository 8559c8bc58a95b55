/*
 * An Rx consumer with two behaviours selected by kind: IGNORING (0) discards a Unit value, and
 * TOAST_ERRORS, like any other kind, shows the received Throwable's message in a long toast on the
 * application context.
 */
package app.analytics;

import android.widget.Toast;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import app.di3.AppComponent;

public final class ToastConsumer implements io.reactivex.functions.Consumer {
    public static final ToastConsumer IGNORING = new ToastConsumer(0);
    public static final ToastConsumer TOAST_ERRORS = new ToastConsumer(1);
    public final int kind;

    public ToastConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                kotlin.Unit unit = (kotlin.Unit) obj;
                return;
            default:
                int i = BaseCommentsThreadView.DEFAULT_VALUE;
                // Toast needs a thread with a Looper, so this branch must run on such a thread,
                // normally the main thread.
                Toast.makeText(AppComponent.getInstance().appContext.getApplicationContext(), ((Throwable) obj).getMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
