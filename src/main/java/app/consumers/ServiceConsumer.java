/*
 * Consumer of a Service returned by a request. With kind 1 and a DeviceAuthorizer target it stores
 * the service and calls the storage prompt. Any other pairing only logs the service name.
 */
package app.consumers;

import com.evsanor.pressreader.android.core.Service;

import app.auth.DeviceAuthorizer;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * A service a request gave, chosen by kind: 1 hands it to a device authorizer, which goes on as
 * a device (storage question, then the result); other kinds only log it.
 */
public final class ServiceConsumer implements Consumer<Service> {
    public final Object target;
    public final int kind;

    public ServiceConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Service service) {
        if (kind == 1 && target instanceof DeviceAuthorizer) {
            DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
            // Unlike RegistrationConsumer, loading is left as is and the prompt gets false.
            authorizer.service = service;
            authorizer.promptStorageOrContinue(false);
        } else {
            Timber.d("service %s", service != null ? service.name : null);
        }
    }
}
