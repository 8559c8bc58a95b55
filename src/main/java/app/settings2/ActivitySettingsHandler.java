/*
 * Signs in by registering the device with the login, password and country id, plus the service
 * name from the app state. The activity and false go to DeviceAuthorizer.
 */
package app.settings2;

import android.app.Activity;

import app.auth.DeviceAuthorizer;

import app.di3.AppComponent;

public final class ActivitySettingsHandler extends DeviceAuthorizer {

    @Override
    public final void signIn(String login, String password, String countryId) {
        registerDevice(login, password, countryId, AppComponent.getInstance().appState.serviceName);
    }

    public ActivitySettingsHandler(Activity activity) {
        super(activity, false);
    }
}
