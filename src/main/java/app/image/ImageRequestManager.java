package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out ImageRequestBuilder and keeps stored options as
 * ImageRequestOptions.
 */
public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder this manager creates is an ImageRequestBuilder, which the casts in c, d and
     * the other methods rely on.
     */
    @Override
    public final RequestBuilder b(Class cls) {
        return new ImageRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final RequestBuilder c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final RequestBuilder d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final RequestBuilder p(Drawable drawable) {
        return (ImageRequestBuilder) d().T(drawable);
    }

    @Override
    public final RequestBuilder q(Object model) {
        return (ImageRequestBuilder) super.q(model);
    }

    @Override
    public final RequestBuilder r(String string) {
        return (ImageRequestBuilder) super.r(string);
    }

    /**
     * Options that are not already ImageRequestOptions are copied into a new one first, so the
     * stored options always have this type.
     */
    @Override
    public final void u(RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.u(options);
        } else {
            super.u(new ImageRequestOptions().applyOptions(options));
        }
    }
}
