/*
 * A ViewModel that only keeps the ResourceReader given at construction; like any ViewModel, it
 * lives on through configuration changes of its owner.
 */
package resources;

import androidx.lifecycle.ViewModel;

import app.core.ResourceReader;

/**
 * View model of the resources screen, registered in the application graph's view model map.
 */
public final class ResourcesViewModel extends ViewModel {
    public final ResourceReader resourceReader;

    public ResourcesViewModel(ResourceReader resourceReader) {
        this.resourceReader = resourceReader;
    }
}
