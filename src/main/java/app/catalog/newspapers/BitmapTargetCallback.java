package app.catalog.newspapers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kq.l_2;

import yp.m_2;

/**
 * Image target that passes each loaded bitmap to the callback. A cleared load does nothing, so the
 * callback never receives null.
 */
public final class BitmapTargetCallback extends x4.c_2 {
    public final l_2<Bitmap, m_2> callback;

    public BitmapTargetCallback(l_2 function1, int i) {
        super(i);
        this.callback = function1;
    }

    @Override
    public final void f(Object obj, y4.d_2 transition) {
        this.callback.invoke((Bitmap) obj);
    }

    @Override
    public final void m(Drawable drawable) {
    }
}
