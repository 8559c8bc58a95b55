package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.request.RequestOptions;

/**
 * Options subclass whose overrides only narrow the return type to ImageRequestOptions so chained
 * calls keep this type.
 */
public final class ImageRequestOptions extends RequestOptions {
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions A(Key key) {
        return (ImageRequestOptions) super.A(key);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions B() {
        return (ImageRequestOptions) super.B();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions C(Transformation transformation) {
        // Calls D with true directly instead of the superclass C, then casts the result.
        return (ImageRequestOptions) D(transformation, true);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions H() {
        return (ImageRequestOptions) super.H();
    }

    /**
     * Typed entry point used by ImageRequestManager to wrap foreign options into this class.
     */
    public final ImageRequestOptions applyOptions(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions a(com.bumptech.glide.request.BaseRequestOptions options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions d() {
        return (ImageRequestOptions) super.d();
    }

    /**
     * Delegates to e_4, so clone and e_4 yield the same kind of copy.
     */
    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        return (ImageRequestOptions) super.e_4();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions e_4() {
        return (ImageRequestOptions) super.e_4();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions f(Class cls) {
        return (ImageRequestOptions) super.f(cls);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions g(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.g(strategy);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions i() {
        return (ImageRequestOptions) super.i();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions l(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.l(strategy);
    }

    /**
     * Sets t and returns this without calling the superclass, so no copy is made here.
     */
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions o() {
        this.t = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions p() {
        return (ImageRequestOptions) super.p();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions q() {
        return (ImageRequestOptions) super.q();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions r() {
        return (ImageRequestOptions) super.r();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions u(int width, int height) {
        return (ImageRequestOptions) super.u(width, height);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions v() {
        return (ImageRequestOptions) super.v();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions w(Drawable drawable) {
        return (ImageRequestOptions) super.w(drawable);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions x(com.bumptech.glide.Priority priority) {
        return (ImageRequestOptions) super.x(priority);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions z(Option option, Object value) {
        return (ImageRequestOptions) super.z(option, value);
    }
}
