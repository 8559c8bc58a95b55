/*
 * Wraps a bitmap completion so that it fires only if the view still carries the tag it had when
 * the request was made. A view that has been given another newspaper in the meantime drops the
 * late image.
 */
package app.publication.ui;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ThumbnailCallback extends Lambda<Unit> implements Function1<Bitmap, Unit> {
    public final View view;
    public final int tag;
    public final Function1<Bitmap, Unit> callback;

    public ThumbnailCallback(View view, int tag, Function1<? super Bitmap, Unit> callback) {
        super(1);
        this.view = view;
        this.tag = tag;
        this.callback = (Function1<Bitmap, Unit>) callback;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        final Bitmap image = bitmap;
        // A null bitmap throws here instead of being passed on.
        Intrinsics.checkNotNullParameter(image, "image");
        if (Intrinsics.areEqual(this.view.getTag(), this.tag)) {
            this.callback.invoke(image);
        }
        return Unit.INSTANCE;
    }
}
