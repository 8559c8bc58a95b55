package app.image.loading;

import com.bumptech.glide.load.engine.GlideException;

import w4.h_2;

/**
 * Glide request listener that runs onErrorAction when a load fails. A null action is skipped.
 */
public final class ImageLoadCallback<T> implements h_2<T> {

    public kq.a_2<yp.m_2> onErrorAction;

    @Override
    public final void b(GlideException e) {
        kq.a_2<yp.m_2> function0 = this.onErrorAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final boolean d(Object obj) {
        return false;
    }

}
