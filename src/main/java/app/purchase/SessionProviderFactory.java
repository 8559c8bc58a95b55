/*
 * A Provider whose two constructors fix which branch get() takes. The (Provider, Provider)
 * constructor sets id 0, which builds a new PurchaseSessionHelper from a ServiceClient and a
 * GeneralAppInfo pulled from the two providers. The (DeviceManagementModule, Provider) constructor
 * sets id 1, which builds a DeviceManagementViewModel from a Context that the delegate supplies.
 */
package app.purchase;

import android.content.Context;

import app.appinfo.GeneralAppInfo;
import app.devicemanagement.DeviceManagementViewModel;
import app.devicemanagement.di.DeviceManagementModule;
import app.netservice.ServiceClient;

import java.util.Objects;

import javax.inject.Provider;

/** Provider that builds either a {@link PurchaseSessionHelper} or a device management view model, chosen by id. */
public final class SessionProviderFactory implements Provider {
    public final Provider delegate;
    public final int providerId;
    public final Object source;

    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                {
                    ServiceClient requestHelper = (ServiceClient) delegate.get();
                    // The source field is typed Object, so it is cast back to Provider here; this
                    // holds only for instances made by the first constructor.
                    GeneralAppInfo generalInfo = (GeneralAppInfo) ((Provider) this.source).get();
                    return new PurchaseSessionHelper(requestHelper, generalInfo);
                }
            default:
                {
                    DeviceManagementModule deviceManagementModule = (DeviceManagementModule) this.source;
                    Context context = (Context) delegate.get();
                    // Throws NullPointerException if the module is null, after the Context has
                    // already been fetched from the delegate.
                    Objects.requireNonNull(deviceManagementModule);
                    return new DeviceManagementViewModel(context);
                }
        }
    }

    public SessionProviderFactory(Provider delegate, Provider source) {
        this.providerId = 0;
        this.delegate = delegate;
        this.source = source;
    }

    /**
     * Selects the view model branch, in which get() reads source as the module and delegate as the
     * provider of the Context.
     */
    public SessionProviderFactory(DeviceManagementModule source, Provider delegate) {
        this.providerId = 1;
        this.source = source;
        this.delegate = delegate;
    }
}
