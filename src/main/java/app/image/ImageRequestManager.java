package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.manager.j_2;
import com.bumptech.glide.manager.p;

import w4.i_2;

/**
 * Request manager that hands out ImageRequestBuilder and keeps stored options as
 * ImageRequestOptions.
 */
public final class ImageRequestManager extends m_2 {
    public ImageRequestManager(com.bumptech.glide.c_2 glide, j_2 lifecycle, p treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder this manager creates is an ImageRequestBuilder, which the casts in c, d and
     * the other methods rely on.
     */
    @Override
    public final l_2 b(Class cls) {
        return new ImageRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final l_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final l_2 d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final l_2 p(Drawable drawable) {
        return (ImageRequestBuilder) d().T(drawable);
    }

    @Override
    public final l_2 q(Object model) {
        return (ImageRequestBuilder) super.q(model);
    }

    @Override
    public final l_2 r(String string) {
        return (ImageRequestBuilder) super.r(string);
    }

    /**
     * Options that are not already ImageRequestOptions are copied into a new one first, so the
     * stored options always have this type.
     */
    @Override
    public final void u(i_2 options) {
        if (options instanceof ImageRequestOptions) {
            super.u(options);
        } else {
            super.u(new ImageRequestOptions().applyOptions(options));
        }
    }
}
