/*
 * Stateless singleton ValueSupplier; each get call queries xb_2.b again and caches nothing itself.
 */
package app.util;

import u7.xb_2;

public final class SettingsProvider implements ValueSupplier {
    public static final SettingsProvider INSTANCE = new SettingsProvider();

    @Override
    public final Object get() {
        // Reading the registry field makes sure it is initialized first.
        FlagStore store = FlagRegistry.store;
        return xb_2.b.zza().v();
    }
}
