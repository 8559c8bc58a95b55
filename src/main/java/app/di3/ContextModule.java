/*
 * Holds the Android Context that graph providers hand out, rejecting null when constructed.
 */
package app.di3;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
