package app.onboarding2;

import kq.l_2;

import lq.i_2;

import lq.k_2;

import yp.m_2;

public final class OnboardingStatusObserver extends k_2 implements l_2 {
    public static final OnboardingStatusObserver INSTANCE = new OnboardingStatusObserver();

    public OnboardingStatusObserver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // Any completed onboarding status is forwarded to the shared controller, which then
        // persists it.
        OnboardingStatus onboardingStatus = (OnboardingStatus) obj;
        i_2.f(onboardingStatus, "onboardingStatus");
        OnboardingStatusController.Companion.getInstance().applyStatus(onboardingStatus);
        return m_2.a;
    }
}
