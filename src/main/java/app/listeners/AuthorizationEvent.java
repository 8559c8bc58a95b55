/*
 * Each event is one request from the sign-in screen to its presenter, with one class per request.
 * Requests without data are singletons reached through INSTANCE, so the presenter can match them
 * by type or identity. Requests with data carry it in public final fields that the constructor
 * sets once.
 */
package app.listeners;

import android.content.Intent;

import app.auth2.LoginProvider;
import app.marker.ViewEvent;

/** What the sign-in screen asks its presenter to do. */
public interface AuthorizationEvent extends ViewEvent {
    /** Show the sign-in providers that can be chosen. */
    final class LoadClients implements AuthorizationEvent {
        public static final LoadClients INSTANCE = new LoadClients();
    }

    /** Select the provider named by the presenter's client name. */
    final class SelectCurrentClient implements AuthorizationEvent {
        public static final SelectCurrentClient INSTANCE = new SelectCurrentClient();
    }

    /** Forget all providers' sign-in state. */
    final class ResetClients implements AuthorizationEvent {
        public static final ResetClients INSTANCE = new ResetClients();
    }

    /** Announce the default service as the selected one. */
    final class SelectService implements AuthorizationEvent {
        public static final SelectService INSTANCE = new SelectService();
    }

    /** Send a password recovery mail to this user. */
    final class RecoverPassword implements AuthorizationEvent {
        /**
         * The recovery flow's success state carries a user name, which RecoveryStateCollector
         * writes back into the sign-in form.
         */
        public final String userName;

        public RecoverPassword(String userName) {
            this.userName = userName;
        }
    }

    /** Sign in through this provider. */
    final class SignInWithClient implements AuthorizationEvent {
        /**
         * Of type LoginProvider, the same type that AuthorizationState aliases as
         * ClientConfiguration for a chosen client.
         */
        public final LoginProvider configuration;

        public SignInWithClient(LoginProvider configuration) {
            this.configuration = configuration;
        }
    }

    /** A result that a provider's sign-in activity returned. */
    final class ActivityResult implements AuthorizationEvent {
        /**
         * requestCode identifies which started activity answered, and resultCode tells how it
         * ended. data may be null, because Android passes no intent for many activity results.
         */
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
