/*
 * Queries the settings provider on every get, so each new view model holds whatever AppSettings
 * the provider supplies at that moment rather than a value captured earlier.
 */
package downloadsview;

import app.settings.AppSettings;

import javax.inject.Provider;

/** Builds a new DownloadsViewModel on each get. */
public final class DownloadsViewModelFactory implements Provider<DownloadsViewModel> {
    public final Provider<AppSettings> settingsProvider;

    public DownloadsViewModelFactory(Provider<AppSettings> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final DownloadsViewModel get() {
        return new DownloadsViewModel(settingsProvider.get());
    }
}
