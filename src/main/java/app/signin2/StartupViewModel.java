/*
 * A ViewModel that only holds three startup dependencies and rejects null for each one in its
 * constructor.
 */
package app.signin2;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.remoteconfig.DeviceIdProvider;

import app.core.ServiceRepository;

import app.books.ExternalSystemsManager;

public final class StartupViewModel extends ViewModel {
    public final ExternalSystemsManager clientConfigRepository;
    public final ServiceRepository serviceManager;
    public final DeviceIdProvider generalInfo;

    public StartupViewModel(ExternalSystemsManager clientConfigRepository, ServiceRepository serviceManager, DeviceIdProvider generalInfo) {
        super();
        // All three checks run before any field is assigned, so a null argument throws before the
        // view model holds anything.
        Intrinsics.checkNotNullParameter(clientConfigRepository, "clientConfigRepository");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
        this.clientConfigRepository = clientConfigRepository;
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
    }
}
