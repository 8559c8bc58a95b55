/*
 * Holds six collaborators for navigation: context, remote configuration, service repository, issue
 * storage, reachability and fragment factory. Each is set once in the constructor as a public
 * final field.
 */
package app.fragments;

import android.content.Context;

import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.database2.IssueRepository;
import app.remoteconfig.AppConfiguration;
import app.ui.navigation.NavigationContract;

public final class NavigationDependencies {
    public final Context context;
    public final AppConfiguration appConfiguration;
    public final ServiceRepository serviceManager;
    /**
     * storage is the one field here that AppNavigation's constructor does not take.
     */
    public final IssueRepository storage;
    public final ServiceReachability serviceReachability;
    public final NavigationContract fragmentFactory;

    public NavigationDependencies(Context context,
                                  AppConfiguration appConfiguration,
                                  ServiceRepository serviceManager,
                                  IssueRepository storage,
                                  ServiceReachability serviceReachability,
                                  NavigationContract fragmentFactory) {
        this.context = context;
        this.appConfiguration = appConfiguration;
        this.serviceManager = serviceManager;
        this.storage = storage;
        this.serviceReachability = serviceReachability;
        this.fragmentFactory = fragmentFactory;
    }
}
