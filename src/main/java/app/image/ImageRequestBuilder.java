package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.n_2;

import f4.e;
import f4.g_2;

import java.io.File;

import o4.q_2;

import w4.h_2;
import w4.i_2;

/**
 * Request builder whose overrides cast every chained result back to ImageRequestBuilder so callers
 * keep the subclass type.
 */
public final class ImageRequestBuilder<TranscodeType> extends l_2 {
    public ImageRequestBuilder(com.bumptech.glide.c_2 glide, m_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final w4.a_2 A(e key) {
        return (ImageRequestBuilder) super.A(key);
    }

    @Override
    public final w4.a_2 B() {
        return (ImageRequestBuilder) super.B();
    }

    @Override
    public final w4.a_2 C(f4.l_2 transformation) {
        return (ImageRequestBuilder) D(transformation, true);
    }

    @Override
    public final w4.a_2 G(f4.l_2[] transformations) {
        return (ImageRequestBuilder) super.G(transformations);
    }

    @Override
    public final w4.a_2 H() {
        return (ImageRequestBuilder) super.H();
    }

    @Override
    public final l_2 I(h_2 listener) {
        return (ImageRequestBuilder) super.I(listener);
    }

    @Override
    public final l_2 J_2(w4.a_2 options) {
        return (ImageRequestBuilder) super.J_2(options);
    }

    @Override
    public final l_2 S(h_2 listener) {
        return (ImageRequestBuilder) super.S(listener);
    }

    @Override
    public final l_2 T(Drawable drawable) {
        // Loading a Drawable also applies options built by i_2.J with h4.l_2.a, which the other
        // model overloads do not add.
        return (ImageRequestBuilder) Y(drawable).J_2(i_2.J(h4.l_2.a));
    }

    /**
     * File, Object and String models all go through Y directly, skipping the superclass overloads.
     */
    @Override
    public final l_2 U(File file) {
        return (ImageRequestBuilder) Y(file);
    }

    @Override
    public final l_2 V(Integer resourceId) {
        return (ImageRequestBuilder) super.V(resourceId);
    }

    @Override
    public final l_2 W(Object model) {
        return (ImageRequestBuilder) Y(model);
    }

    @Override
    public final l_2 X(String string) {
        return (ImageRequestBuilder) Y(string);
    }

    /**
     * Routed to J_2 rather than super.a, so applying options here behaves the same as J_2.
     */
    @Override
    public final w4.a_2 a(w4.a_2 options) {
        return (ImageRequestBuilder) super.J_2(options);
    }

    @Override
    public final l_2 c0(l_2 builder) {
        return (ImageRequestBuilder) super.c0(builder);
    }

    @Override
    public final l_2 d0(n_2 transitionOptions) {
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
    public final w4.a_2 e_4() {
        return clone();
    }

    @Override
    public final w4.a_2 f(Class cls) {
        return (ImageRequestBuilder) super.f(cls);
    }

    @Override
    public final w4.a_2 g(h4.l_2 strategy) {
        return (ImageRequestBuilder) super.g(strategy);
    }

    @Override
    public final w4.a_2 i() {
        return (ImageRequestBuilder) super.i();
    }

    @Override
    public final w4.a_2 l(o4.l_2 strategy) {
        return (ImageRequestBuilder) super.l(strategy);
    }

    /**
     * Builds options from F with o4.l_2.a and a new q_2, then sets y before returning them.
     */
    @Override
    public final w4.a_2 m() {
        w4.a_2 options = F(o4.l_2.a, new q_2());
        options.y = true;
        return (ImageRequestBuilder) options;
    }

    /**
     * Sets t on this builder and returns it unchanged, with no copy.
     */
    @Override
    public final w4.a_2 o() {
        this.t = true;
        return this;
    }

    @Override
    public final w4.a_2 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final w4.a_2 q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public final w4.a_2 r() {
        return (ImageRequestBuilder) super.r();
    }

    @Override
    public final w4.a_2 u(int width, int height) {
        return (ImageRequestBuilder) super.u(width, height);
    }

    @Override
    public final w4.a_2 v() {
        return (ImageRequestBuilder) super.v();
    }

    @Override
    public final w4.a_2 w(Drawable drawable) {
        return (ImageRequestBuilder) super.w(drawable);
    }

    @Override
    public final w4.a_2 x(com.bumptech.glide.i_2 priority) {
        return (ImageRequestBuilder) super.x(priority);
    }

    @Override
    public final w4.a_2 z(g_2 option, Object value) {
        return (ImageRequestBuilder) super.z(option, value);
    }
}
