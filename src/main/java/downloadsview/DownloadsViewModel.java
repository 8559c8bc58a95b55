/*
 * Holds the AppSettings given at construction, so the settings survive configuration changes along
 * with the ViewModel.
 */
package downloadsview;

import androidx.lifecycle.ViewModel;

import app.settings.AppSettings;

/** View model of the downloads settings, over the app settings. */
public final class DownloadsViewModel extends ViewModel {
    public final AppSettings settings;

    public DownloadsViewModel(AppSettings settings) {
        this.settings = settings;
    }
}
