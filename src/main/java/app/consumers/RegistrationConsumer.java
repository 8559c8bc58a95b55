/*
 * Consumer of the Service a registration returns. With kind 1 and a DeviceAuthorizer target it
 * ends the loading state, stores the service and moves on to the storage prompt. Any other pairing
 * only logs the service name.
 */
package app.consumers;

import com.evsanor.pressreader.android.core.Service;

import app.auth.DeviceAuthorizer;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * The service a registration gave, chosen by kind: 1 makes it the device authorizer's service and
 * reports a sign-in once the storage question is settled; other kinds only log it.
 */
public final class RegistrationConsumer implements Consumer<Service> {
    public final Object target;
    public final int kind;

    public RegistrationConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Service service) {
        // Both checks are needed: kind 1 with a target of another type falls through to the log.
        if (kind == 1 && target instanceof DeviceAuthorizer) {
            DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
            // loading is cleared and service set before the prompt, which gets true here where
            // ServiceConsumer passes false.
            authorizer.loading = false;
            authorizer.service = service;
            authorizer.promptStorageOrContinue(true);
        } else {
            // A null service is logged as null instead of throwing.
            Timber.d("registered %s", service != null ? service.name : null);
        }
    }
}
