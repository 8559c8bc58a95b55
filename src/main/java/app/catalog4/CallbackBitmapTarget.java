/*
 * A Glide target that passes each loaded bitmap to a callback, with the width set by the
 * constructor and the height kept at the source's original size.
 */
package app.catalog4;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackBitmapTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final Function1<Bitmap, Unit> callback;

    public CallbackBitmapTarget(Function1<Bitmap, Unit> callback, int i) {
        super(i, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
        this.callback = callback;
    }

    /**
     * This target keeps no reference to the bitmap, so there is nothing to release when Glide
     * clears the load.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {

    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.callback.invoke(bitmap);
    }
}
