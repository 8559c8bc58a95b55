/*
 * Glide target that hands each loaded image, cast to Bitmap, to a Kotlin callback. The width comes
 * from the constructor and the height is Target.SIZE_ORIGINAL.
 */
package app.catalog.newspapers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class BitmapTargetCallback extends com.bumptech.glide.request.target.CustomTarget {
    public final Function1<Bitmap, Unit> callback;

    public BitmapTargetCallback(Function1 function1, int i) {
        super(i, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
        this.callback = function1;
    }

    @Override
    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        this.callback.invoke((Bitmap) obj);
    }

    /**
     * The target keeps no reference to the bitmap, so a cleared load leaves nothing to drop here.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
