/*
 * Glide RequestManager that makes every builder it creates an ImageRequestBuilder and keeps its
 * default options as ImageRequestOptions, so typed calls further down the chain keep working.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder this manager creates is an ImageRequestBuilder, which the casts in asBitmap and
     * the other methods rely on.
     */
    @Override
    public final RequestBuilder as(Class cls) {
        return new ImageRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        // Routed through asDrawable(), so the drawable is loaded on a builder that already
        // transcodes to Drawable.
        return (ImageRequestBuilder) asDrawable().load(drawable);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (ImageRequestBuilder) super.load(string);
    }

    @Override
    public final synchronized void setRequestOptions(RequestOptions options) {
        // Options of any other RequestOptions class are first copied into a fresh
        // ImageRequestOptions, so the stored defaults always have this class and later casts to it
        // hold.
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageRequestOptions().applyOptions(options));
        }
    }
}
