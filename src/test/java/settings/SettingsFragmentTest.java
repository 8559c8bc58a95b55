/*
 * Walks the Settings screen from the More tab through two data actions. First it changes a reading
 * setting and plants a cache file and a seen-tip flag. Then it clears all data through the Data
 * management dialog and checks that the cache file and the flag are gone but the setting is kept.
 * Next it opens the hidden debug section by tapping the version three times and sends the
 * reset_activation command; the device must end as a device account with a different activation
 * number. find is a depth-first search for the first view of a given class, which checkBox uses to
 * reach a row's checkbox.
 */
package settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import app.core.Services;
import app.di3.AppComponent;
import jobs.AccountSteps;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Settings' data actions: clearing all data empties the cache and the tips shown, and keeps
 * the reading settings; the reset activation
 * command of the hidden debug section (three taps on the version) unregisters the device and
 * registers it again, so it gets a new activation.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SettingsFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void clearAllDataAndResetActivation() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        AccountSteps.tap(host, "id/tab_more", 3000);
        AccountSteps.tap(host, "Settings", 5000);

        // Toggling the full-screen row's checkbox must turn single_tap_zoom on; it is changed now
        // so the clear can later be shown to keep it.
        checkBox(AccountSteps.view(host, "id/item_full_screen")).performClick();
        host.settle(1000);
        assertTrue(AppComponent.getInstance().getUser().sharedPreferences.getBoolean("single_tap_zoom", false));

        // A cache file and a tip flag are the data that clearing must remove; createNewFile
        // returning true proves the file did not exist before.
        File cached = new File(main.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        // commit writes synchronously, so the flag is stored before the clear runs.
        AppComponent.getInstance().getUser().tipsPrefs.edit().putBoolean("tip_seen", true).commit();

        AccountSteps.tap(host, "Data management", 2000);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = choice.getListView();
        // Selects the third choice in the list, whose effects the asserts below check, then
        // confirms it with the positive button.
        options.performItemClick(options.getChildAt(2), 2, options.getItemIdAtPosition(2));
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle(3000);
        assertFalse(cached.exists());
        assertFalse(AppComponent.getInstance().getUser().tipsPrefs.contains("tip_seen"));
        // Reading settings are not data: the changed one is kept
        assertTrue(AppComponent.getInstance().getUser().sharedPreferences.getBoolean("single_tap_zoom", false));

        // Kept so the new activation can be shown to differ.
        String activation = Services.getDefaultService().activationNumber;
        // Three taps on the version row reveal the hidden debug section.
        for (int i = 0; i < 3; i++) {
            AccountSteps.view(host, "id/item_version").performClick();
        }
        host.settle(2000);
        AccountSteps.tap(host, "id/item_internal_command", 2000);
        AlertDialog command = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(command.getWindow().getDecorView(), EditText.class)).setText("do reset_activation");
        command.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Unregistering and registering again go through the server, hence the long settle.
        host.settle(15000);
        assertTrue(Services.getDefaultService().isDeviceAccount());
        assertNotEquals(activation, Services.getDefaultService().activationNumber);
    }

    private static CheckBox checkBox(View row) {
        return (CheckBox) find(row, CheckBox.class);
    }

    /**
     * Pre-order search that checks the view itself first, then each child in order, returning the
     * first match or null. For example, a row holding a TextView and then a CheckBox yields the
     * CheckBox; callers cast the result without a null check.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
