/*
 * An Rx consumer that receives the device's default service. It stores the service on the
 * authorizer and moves the check on with promptStorageOrContinue(false).
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

/**
 * The default service the device is registered with: it becomes the authorizer's service, and the
 * check goes on (storage question, then the result) as a device, not a sign-in.
 */
public final class DefaultServiceConsumer implements Consumer<Service> {
    public final DeviceAuthorizer authorizer;
    public final int kind;

    public DefaultServiceConsumer(DeviceAuthorizer authorizer, int kind) {
        this.authorizer = authorizer;
        this.kind = kind;
    }

    @Override
    public final void accept(Service service) {
        // The service is stored before the prompt, so the steps that follow read this service.
        authorizer.service = service;
        authorizer.promptStorageOrContinue(false);
    }
}
