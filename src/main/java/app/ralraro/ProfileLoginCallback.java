/*
 * Answers the auto-translate dialog for a text flow screen. A positive answer calls
 * openTranslation on the settings store with the router fragment found from the host's context,
 * and a negative answer does nothing.
 */
package app.ralraro;

import app.autotranslate.AutoTranslateDialog;
import app.di3.AppComponent;
import app.navigation.PageNavigator;

public final class ProfileLoginCallback implements AutoTranslateDialog.AutoTranslateCallback {
    public final TextFlowFragment host;

    public ProfileLoginCallback(TextFlowFragment host) {
        this.host = host;
    }

    @Override
    public final void onPositive() {
        AppComponent.getInstance().getSettingsStore().openTranslation(PageNavigator.findRouterFragment(this.host.getContext()));
    }

    @Override
    public final void onNegative() {
    }
}
