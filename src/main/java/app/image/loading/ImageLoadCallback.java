/*
 * Lets a Glide image request run an optional Kotlin callback when the load fails. Both callbacks
 * return false, so Glide still does its normal handling of both the failure and the ready
 * resource.
 */
package app.image.loading;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

public final class ImageLoadCallback<T> implements RequestListener<T> {

    /**
     * The caller sets this before the load starts; while it is null, failures are ignored.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> onErrorAction;

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<T> target, boolean isFirstResource) {
        kotlin.jvm.functions.Function0<kotlin.Unit> function0 = this.onErrorAction;
        if (function0 != null) {
            function0.invoke();
        }
        // Returning false tells Glide the failure was not consumed, so the target still receives
        // its error.
        return false;
    }

    @Override
    public final boolean onResourceReady(T resource, Object model, com.bumptech.glide.request.target.Target<T> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Nothing is done on success; false leaves the resource to the target as usual.
        return false;
    }

}
