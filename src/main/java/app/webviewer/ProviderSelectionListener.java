/*
 * Device-authorization result listener that records an analytics event for a provider through the
 * core component's tracker and then finishes the web viewer fragment. When removeProvider is set
 * it tracks a selection by id; otherwise it tracks the id together with the returned service. The
 * result flag is not read, so the fragment finishes on success and failure alike.
 */
package app.webviewer;

import analytics3.CompositeAnalyticsTracker;

import app.auth.DeviceAuthorizer;

import com.evsanor.pressreader.android.core.Service;

import app.di3.AppComponent;

public final class ProviderSelectionListener implements DeviceAuthorizer.ResultListener {
    public final WebViewerFragment activity;
    public final String providerId;
    public final boolean removeProvider;

    public ProviderSelectionListener(boolean removeProvider, String providerId, WebViewerFragment webViewerFragment) {
        this.removeProvider = removeProvider;
        this.providerId = providerId;
        this.activity = webViewerFragment;
    }

    @Override
    public final void onResult(boolean result, Service service) {
        boolean remove = this.removeProvider;
        String id = this.providerId;
        BaseControllerFragment baseControllerFragment = this.activity;
        if (remove) {
            AppComponent.getInstance().tracker.trackSelection(id);
        } else if (!remove) {
            CompositeAnalyticsTracker compositeAnalyticsTracker = AppComponent.getInstance().tracker;
            compositeAnalyticsTracker.trackService(id, service);
        }
        baseControllerFragment.finish();
    }
}
