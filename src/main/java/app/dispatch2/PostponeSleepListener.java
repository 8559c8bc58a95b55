/*
 * Dialog list listener that saves the chosen postpone-sleep option and then resets the owning
 * activity's idle timer and keep-screen-on state.
 */
package app.dispatch2;

import android.content.DialogInterface;

import app.di3.AppComponent;
import app.remoteconfig.AppPreferences;

public final class PostponeSleepListener implements DialogInterface.OnClickListener {

    public final BaseActivity owner;

    public PostponeSleepListener(BaseActivity owner) { this.owner = owner; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity owner = this.owner;
        dialog.dismiss();
        AppPreferences preferences = AppComponent.getInstance().getUser();
        // which indexes postponeSleepOptions, so it must be a valid option index or the lookup
        // throws ArrayIndexOutOfBoundsException.
        long postponeSleep = preferences.postponeSleep = AppPreferences.postponeSleepOptions[which];
        preferences.prefs.edit().putLong("postpone_sleep", postponeSleep).apply();
        owner.resetIdleTimer();
        // Cleared first and set again only for a positive idle timeout; a timeout of 0 leaves
        // keep-screen-on off.
        owner.setKeepScreenOn(false);
        owner.setKeepScreenOn(owner.getIdleTimeout() > 0L);
    }
}
