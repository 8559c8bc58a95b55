/*
 * Effects are one-off messages that the sign-in presenter sends to its screen; ViewEffectCollector
 * acts on each one by its concrete class. Cases without data are singletons reached through
 * INSTANCE.
 */
package app.listeners;

import java.util.Map;

import app.auth2.LoginProvider;
import app.marker.Effect;

/** One-off things the sign-in presenter tells its screen. */
public interface AuthorizationEffect extends Effect {
    /** Signing in is switched off in the app's configuration. */
    final class AuthorizationDisabled implements AuthorizationEffect {
        public static final AuthorizationDisabled INSTANCE = new AuthorizationDisabled();
    }

    /** The sign-in providers to choose from, by id. */
    final class ShowClients implements AuthorizationEffect {
        /**
         * Keyed by provider id; the screen uses only the values, in the map's own iteration order,
         * to build one button per provider.
         */
        public final Map<String, LoginProvider> clients;

        public ShowClients(Map<String, LoginProvider> clients) {
            this.clients = clients;
        }
    }

    /** The provider to sign in with, once the device service for it is ready. */
    final class ProviderSelected implements AuthorizationEffect {
        public final LoginProvider provider;

        public ProviderSelected(LoginProvider provider) {
            this.provider = provider;
        }
    }
}
