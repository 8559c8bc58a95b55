/*
 * An Rx success consumer for sign-in: it clears loading, stores the returned service on the
 * authorizer, and calls promptStorageOrContinue with true to mark the outcome as a sign-in.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

/**
 * The registered-user service a sign-in returned: it becomes the authorizer's service, and the
 * result goes out as a sign-in once the storage question is settled.
 */
public final class SignInSuccessConsumer implements io.reactivex.functions.Consumer<Service> {
    public final DeviceAuthorizer authorizer;
    public final String userName;
    public final String password;
    public final String clientName;

    public SignInSuccessConsumer(DeviceAuthorizer authorizer, String userName, String password, String clientName) {
        this.authorizer = authorizer;
        this.userName = userName;
        this.password = password;
        this.clientName = clientName;
    }

    @Override
    public final void accept(Service service) {
        authorizer.loading = false;
        // The service must be set before promptStorageOrContinue, because both internal-memory
        // dialog listeners read authorizer.service when they report the result.
        authorizer.service = service;
        authorizer.promptStorageOrContinue(true);
    }
}
