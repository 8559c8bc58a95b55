package app.image;

import android.graphics.drawable.Drawable;

import f4.e;
import f4.g_2;
import f4.l_2;

import w4.i_2;

/**
 * Options subclass whose overrides only narrow the return type to ImageRequestOptions so chained
 * calls keep this type.
 */
public final class ImageRequestOptions extends i_2 {
    @Override
    public final w4.a_2 A(e key) {
        return (ImageRequestOptions) super.A(key);
    }

    @Override
    public final w4.a_2 B() {
        return (ImageRequestOptions) super.B();
    }

    @Override
    public final w4.a_2 C(l_2 transformation) {
        // Calls D with true directly instead of the superclass C, then casts the result.
        return (ImageRequestOptions) D(transformation, true);
    }

    @Override
    public final w4.a_2 H() {
        return (ImageRequestOptions) super.H();
    }

    /**
     * Typed entry point used by ImageRequestManager to wrap foreign options into this class.
     */
    public final ImageRequestOptions applyOptions(w4.a_2<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final w4.a_2 a(w4.a_2 options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final w4.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public final w4.a_2 d() {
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
    public final w4.a_2 e_4() {
        return (ImageRequestOptions) super.e_4();
    }

    @Override
    public final w4.a_2 f(Class cls) {
        return (ImageRequestOptions) super.f(cls);
    }

    @Override
    public final w4.a_2 g(h4.l_2 strategy) {
        return (ImageRequestOptions) super.g(strategy);
    }

    @Override
    public final w4.a_2 i() {
        return (ImageRequestOptions) super.i();
    }

    @Override
    public final w4.a_2 l(o4.l_2 strategy) {
        return (ImageRequestOptions) super.l(strategy);
    }

    /**
     * Sets t and returns this without calling the superclass, so no copy is made here.
     */
    @Override
    public final w4.a_2 o() {
        this.t = true;
        return this;
    }

    @Override
    public final w4.a_2 p() {
        return (ImageRequestOptions) super.p();
    }

    @Override
    public final w4.a_2 q() {
        return (ImageRequestOptions) super.q();
    }

    @Override
    public final w4.a_2 r() {
        return (ImageRequestOptions) super.r();
    }

    @Override
    public final w4.a_2 u(int width, int height) {
        return (ImageRequestOptions) super.u(width, height);
    }

    @Override
    public final w4.a_2 v() {
        return (ImageRequestOptions) super.v();
    }

    @Override
    public final w4.a_2 w(Drawable drawable) {
        return (ImageRequestOptions) super.w(drawable);
    }

    @Override
    public final w4.a_2 x(com.bumptech.glide.i_2 priority) {
        return (ImageRequestOptions) super.x(priority);
    }

    @Override
    public final w4.a_2 z(g_2 option, Object value) {
        return (ImageRequestOptions) super.z(option, value);
    }
}
