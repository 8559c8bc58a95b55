/*
 * Error handler for an Rx stream on the More screen: it calls the fragment's showOneOf with the
 * button, the progress view and false. The Throwable is cast but never read or reported.
 */
package app.more;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorProgressConsumer implements io.reactivex.functions.Consumer {
    public final MoreFragment owner;
    public final View button;
    public final View progress;

    public ErrorProgressConsumer(MoreFragment owner, View button, View progress) {
        this.owner = owner;
        this.button = button;
        this.progress = progress;
    }

    public final void accept(Object item) {
        MoreFragment host = this.owner;
        View button = this.button;
        View progress = this.progress;
        Throwable error = (Throwable) item;
        var defaultFlag = MoreFragment.defaultFlag;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(button, "$button");
        Intrinsics.checkNotNullParameter(progress, "$progress");
        host.showOneOf(button, progress, false);
    }
}
