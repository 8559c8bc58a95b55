/*
 * An AndroidX ViewModel that only stores the service repository it is given, in a public final
 * field.
 */
package library;

import androidx.lifecycle.ViewModel;

import app.core.ServiceRepository;

/**
 * View model of the library screen, registered in the application graph's view model map.
 */
public final class LibraryViewModel extends ViewModel {
    public final ServiceRepository serviceRepository;

    public LibraryViewModel(ServiceRepository serviceRepository) {
        this.serviceRepository = serviceRepository;
    }
}
