/*
 * Handles the translated-content popup for a text flow screen. Accepting calls openTranslation on
 * the settings store with the router fragment found from the host's context, and the settings
 * button shows the host's info dialog.
 */
package app.ralraro;

import autotranslate.TranslatedPopup;
import app.di3.AppComponent;
import app.navigation.PageNavigator;

public final class PressCallback implements TranslatedPopup.TranslatedPopupListener {
    public final TextFlowFragment host;

    public PressCallback(TextFlowFragment host) {
        this.host = host;
    }

    @Override
    public final void onAccept() {
        AppComponent.getInstance().getSettingsStore().openTranslation(PageNavigator.findRouterFragment(this.host.getContext()));
    }

    @Override
    public final void onSettingsClicked() {
        this.host.showInfoDialog();
    }
}
