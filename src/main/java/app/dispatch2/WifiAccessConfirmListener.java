/*
 * Confirmation dialog listener. It saves the wifi-only data checkbox, marks the issue item as
 * selected, posts a catalog change event when the setting changed, and then runs an optional
 * callback.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.callbacks.PreferenceUtils;
import app.di3.AppComponent;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import app.remoteconfig.AppPreferences;
import app.bus.EventBus;
import logging.Logger;

public final class WifiAccessConfirmListener implements DialogInterface.OnClickListener {

    public final CheckBox checkBox;
    public final IssueItem settings;
    public final Runnable callback;

    public WifiAccessConfirmListener(CheckBox checkBox, IssueItem settings, Runnable callback) {
        this.checkBox = checkBox;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CompoundButton checkBox = this.checkBox;
        IssueItem settings = this.settings;
        Runnable callback = this.callback;

        // Compared before saving, because afterwards the stored value would match the box. For
        // example, stored true and an unchecked box give isChanged true.
        boolean isChanged =
                checkBox.isChecked() != AppComponent.getInstance().getUser().isDataAccessWifi();
        AppPreferences preferences = AppComponent.getInstance().getUser();
        boolean checked = checkBox.isChecked();
        PreferenceUtils.putBoolean(preferences.prefs, "data_access_wifi", checked);
        // Once the item is marked selected, StartDialogListener no longer stops it.
        settings.isSelected = true;
        if (isChanged) {
            // Posted only on a real change, so confirming without changing the box sends no event.
            EventBus.instance.post(new MyLibraryCatalog.CatalogChangedEvent());
        }
        // The callback may be null. Anything it throws is logged and sent to the crash reporter
        // instead of leaving the click handler.
        if (callback != null) {
            try {
                callback.run();
            } catch (Throwable e) {
                Logger.log(e);
                AppComponent.getInstance().crashReporter.report(e);
            }
        }
    }

}
