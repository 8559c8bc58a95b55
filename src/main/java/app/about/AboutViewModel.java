/*
 * Drives the about screen: the constructor sets a ConfigurationState with the remote configuration
 * and version name, and handleAction turns UI events into one-shot effects, opening a URL or,
 * after three quick version taps, revealing a hidden menu.
 */
package app.about;

import java.util.ArrayList;

import app.marker.BaseViewModel;
import app.marker.Marker;
import app.marker.ViewEvent;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;

public final class AboutViewModel extends BaseViewModel {
    /**
     * Millisecond timestamps of the latest version taps, oldest first, trimmed to at most three.
     */
    public ArrayList<Long> versionClickTimer = new ArrayList<>();

    public AboutViewModel(DeviceIdProvider generalInfo, AppConfiguration appConfiguration) {
        super();
        setState(new SettingsState.ConfigurationState(appConfiguration, generalInfo.versionName));
    }

    @Override
    public final Marker createInitialState() {
        return SettingsState.IdleState.INSTANCE;
    }

    @Override
    public final void handleAction(ViewEvent viewEvent) {
        UiEvent event = (UiEvent) viewEvent;
        if (event instanceof UiEvent.OnUrlItemClicked) {
            setEffect(new Effect.OpenUrl(((UiEvent.OnUrlItemClicked) event).url));
        } else if (event instanceof UiEvent.OnVersionClicked) {
            // Example: taps at 0, 2500 and 5000 ms give 5000 / 3 ≈ 1667, which is within 2000, so
            // the menu opens and the list is cleared; a fourth tap then starts a new count instead
            // of reopening it.
            versionClickTimer.add(System.currentTimeMillis());
            while (versionClickTimer.size() > 3) {
                versionClickTimer.remove(0);
            }
            if (versionClickTimer.size() >= 3) {
                long firstClick = versionClickTimer.get(0);
                long lastClick = versionClickTimer.get(versionClickTimer.size() - 1);
                float dDiffAverage = Math.abs(firstClick - lastClick) * 1.0F / versionClickTimer.size();
                if (dDiffAverage <= 2000.0F) {
                    versionClickTimer.clear();
                    setEffect(Effect.ShowHiddenMenu.INSTANCE);
                }
            }
        }
    }
}
