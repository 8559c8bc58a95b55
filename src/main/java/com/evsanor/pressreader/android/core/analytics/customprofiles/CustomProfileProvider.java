/*
 * Adds nothing of its own: the constructor forwards target and kind unchanged to ProviderFactory.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

/** ProviderFactory under the name the dependency graph uses. */
public final class CustomProfileProvider extends ProviderFactory {
    public CustomProfileProvider(Object target, int kind) {
        super(target, kind);
    }
}
