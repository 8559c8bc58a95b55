package app.catalog4;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands a loaded bitmap to the callback. The transition is ignored, and the empty m override does
 * nothing with its drawable, so no placeholder or clear is shown.
 */
public final class CallbackBitmapTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final Function1<Bitmap, Unit> callback;

    public CallbackBitmapTarget(Function1<Bitmap, Unit> callback, int i) {
        super(i);
        this.callback = callback;
    }

    @Override
    public void m(Drawable drawable) {

    }

    @Override
    public void f(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.callback.invoke(bitmap);
    }
}
