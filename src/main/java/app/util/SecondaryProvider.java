package app.util;

import u7.pa_2;

/**
 * Stateless provider; createSettings reads pa_2's current value on every call.
 */
public final class SecondaryProvider implements g2_2 {

    public static final SecondaryProvider INSTANCE = new SecondaryProvider();

    public SecondaryProvider() {
    }

    @Override
    public final Object createSettings() {
        h2_2 settings = i2_2.b;
        return pa_2.b.zza().v();
    }
}
