package app.callbacks;

import bo.app.h4_2;

import bp.b_2;

import cv.a_2;

import f8.d_2;

/**
 * Both instances behave the same; the two names only separate where each is used.
 */
public final class ExceptionCallback implements d_2, b_2 {
    public static final ExceptionCallback FAILURE_LISTENER = new ExceptionCallback();
    public static final ExceptionCallback ERROR_CONSUMER = new ExceptionCallback();

    @Override
    public final void a(Exception exception) {
        h4_2.b(exception);
    }

    /**
     * The first argument is cast but not used; only the throwable is passed on.
     */
    @Override
    public final void e(Object obj, Object obj2) {
        yp.m_2 value = (yp.m_2) obj;
        Throwable throwable = (Throwable) obj2;
        a_2.a.d(throwable);
    }
}
