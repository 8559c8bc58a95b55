package app.onboarding2;

import kq.l_2;

import lq.k_2;

import yp.m_2;

// Default completion callback: ignores the flag it receives
public final class NoOpBooleanCallback extends k_2 implements l_2 {
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    public NoOpBooleanCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return m_2.a;
    }
}
