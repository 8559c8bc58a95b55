package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose overrides cast every chained result back to ImageRequestBuilder so callers
 * keep the subclass type.
 */
public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder {
    public ImageRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions A(Key key) {
        return (ImageRequestBuilder) super.A(key);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions B() {
        return (ImageRequestBuilder) super.B();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions C(com.bumptech.glide.load.Transformation transformation) {
        return (ImageRequestBuilder) D(transformation, true);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions G(com.bumptech.glide.load.Transformation[] transformations) {
        return (ImageRequestBuilder) super.G(transformations);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions H() {
        return (ImageRequestBuilder) super.H();
    }

    @Override
    public final RequestBuilder I(RequestListener listener) {
        return (ImageRequestBuilder) super.I(listener);
    }

    @Override
    public final RequestBuilder J_2(com.bumptech.glide.request.BaseRequestOptions options) {
        return (ImageRequestBuilder) super.J_2(options);
    }

    @Override
    public final RequestBuilder S(RequestListener listener) {
        return (ImageRequestBuilder) super.S(listener);
    }

    @Override
    public final RequestBuilder T(Drawable drawable) {
        // Loading a Drawable also applies options built by i_2.J with h4.l_2.a, which the other
        // model overloads do not add.
        return (ImageRequestBuilder) Y(drawable).J_2(RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.a));
    }

    /**
     * File, Object and String models all go through Y directly, skipping the superclass overloads.
     */
    @Override
    public final RequestBuilder U(File file) {
        return (ImageRequestBuilder) Y(file);
    }

    @Override
    public final RequestBuilder V(Integer resourceId) {
        return (ImageRequestBuilder) super.V(resourceId);
    }

    @Override
    public final RequestBuilder W(Object model) {
        return (ImageRequestBuilder) Y(model);
    }

    @Override
    public final RequestBuilder X(String string) {
        return (ImageRequestBuilder) Y(string);
    }

    /**
     * Routed to J_2 rather than super.a, so applying options here behaves the same as J_2.
     */
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions a(com.bumptech.glide.request.BaseRequestOptions options) {
        return (ImageRequestBuilder) super.J_2(options);
    }

    @Override
    public final RequestBuilder c0(RequestBuilder builder) {
        return (ImageRequestBuilder) super.c0(builder);
    }

    @Override
    public final RequestBuilder d0(TransitionOptions transitionOptions) {
        return (ImageRequestBuilder) super.d0(transitionOptions);
    }

    @Override // java.lang.Object, w4.a_2
    public final ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    /**
     * Delegates to clone so both copy paths return an ImageRequestBuilder.
     */
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions e_4() {
        return clone();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions f(Class cls) {
        return (ImageRequestBuilder) super.f(cls);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions g(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.g(strategy);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions i() {
        return (ImageRequestBuilder) super.i();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions l(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (ImageRequestBuilder) super.l(strategy);
    }

    /**
     * Builds options from F with o4.l_2.a and a new q_2, then sets y before returning them.
     */
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions m() {
        com.bumptech.glide.request.BaseRequestOptions options = F(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.a, new FitCenter());
        options.y = true;
        return (ImageRequestBuilder) options;
    }

    /**
     * Sets t on this builder and returns it unchanged, with no copy.
     */
    @Override
    public final com.bumptech.glide.request.BaseRequestOptions o() {
        this.t = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions r() {
        return (ImageRequestBuilder) super.r();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions u(int width, int height) {
        return (ImageRequestBuilder) super.u(width, height);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions v() {
        return (ImageRequestBuilder) super.v();
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions w(Drawable drawable) {
        return (ImageRequestBuilder) super.w(drawable);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions x(com.bumptech.glide.Priority priority) {
        return (ImageRequestBuilder) super.x(priority);
    }

    @Override
    public final com.bumptech.glide.request.BaseRequestOptions z(Option option, Object value) {
        return (ImageRequestBuilder) super.z(option, value);
    }
}
