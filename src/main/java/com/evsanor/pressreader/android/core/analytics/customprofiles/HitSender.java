/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

/**
 * Sends one tracking hit of a custom analytics profile, given as the URL built from its event.
 */
public interface HitSender {
    void send(String url);
}
