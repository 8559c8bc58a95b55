/*
 * A Glide target that receives a bitmap loaded at a square size and hands it to a callback.
 */
package app.publications2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ImageTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final Function1<Bitmap, Unit> onLoaded;

    public ImageTarget(int i, Function1<? super Bitmap, Unit> function1) {
        // The single size is used for both width and height, so Glide is asked for an i by i
        // bitmap.
        super(i, i);
        this.onLoaded = (Function1<Bitmap, Unit>) function1;
    }

    @Override
    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        this.onLoaded.invoke(bitmap);
    }

    /**
     * Clearing does nothing here, and because onLoadFailed is not overridden, a failed load never
     * reaches the callback.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
