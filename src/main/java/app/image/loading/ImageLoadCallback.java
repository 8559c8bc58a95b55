package app.image.loading;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

/**
 * Glide request listener that runs onErrorAction when a load fails. A null action is skipped.
 */
public final class ImageLoadCallback<T> implements RequestListener<T> {

    public kotlin.jvm.functions.Function0<kotlin.Unit> onErrorAction;

    @Override
    public final void b(GlideException e) {
        kotlin.jvm.functions.Function0<kotlin.Unit> function0 = this.onErrorAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final boolean d(Object obj) {
        return false;
    }

}
