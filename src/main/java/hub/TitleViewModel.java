/*
 * Holds only the resource reader that the title screen reads its texts and resources through.
 */
package hub;

import androidx.lifecycle.ViewModel;

import app.core.ResourceReader;

/**
 * View model of the hub's title screen, registered in the application graph's view model map.
 */
public final class TitleViewModel extends ViewModel {
    public final ResourceReader resourceReader;

    public TitleViewModel(ResourceReader resourceReader) {
        this.resourceReader = resourceReader;
    }
}
