package jobs;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.di3.AppComponent;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * More, Settings; a setting switched on is kept in the app's preferences and shows switched
 * on when Settings is built again after the user went to another tab.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SettingsTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void aChangedSettingIsKept() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        AccountSteps.tap(host, "id/tab_more", 3000);
        String screen = AccountSteps.tap(host, "Settings", 5000);
        assertTrue(screen, screen.contains("SettingsFragment"));

        CheckBox fullScreen = firstCheckBox((android.view.ViewGroup) AccountSteps.view(host, "id/item_full_screen"));
        assertFalse(fullScreen.isChecked());
        fullScreen.performClick();
        host.settle(2000);
        assertTrue(AppComponent.getInstance().getUser().sharedPreferences.getBoolean("single_tap_zoom", false));

        // Away to the catalogue and back: the settings screen is built anew from the preferences
        screen = AccountSteps.tap(host, "id/tab_local_store", 5000);
        assertFalse(screen, screen.contains("SettingsFragment"));
        screen = AccountSteps.tap(host, "id/tab_more", 5000);
        if (!screen.contains("SettingsFragment")) {
            screen = AccountSteps.tap(host, "Settings", 5000);
        }
        assertTrue(screen, screen.contains("SettingsFragment"));
        assertTrue(AccountSteps.view(host, "id/item_full_screen") != null);
        assertTrue(firstCheckBox((android.view.ViewGroup) AccountSteps.view(host, "id/item_full_screen")).isChecked());
        host.screenshot(new File("target/start"), "settings");

        // Clean up: each choice names its own number of issues, and the one chosen is the row's text
        AccountSteps.tap(host, "Clean up", 2000);
        AlertDialog cleanup = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = cleanup.getListView();
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < choices.getCount(); i++) {
            labels.add(String.valueOf(choices.getItemAtPosition(i)));
        }
        assertEquals(labels.toString(), choices.getCount(), labels.size());
        String chosen = String.valueOf(choices.getItemAtPosition(2));
        choices.performItemClick(choices.getChildAt(2), 2, choices.getItemIdAtPosition(2));
        host.settle(2000);
        assertTrue(Host.texts(AccountSteps.view(host, "id/item_remove_issues")).toString(),
                Host.texts(AccountSteps.view(host, "id/item_remove_issues")).contains(chosen));
        // The storage path is the storage row's text, not the data access row's
        assertTrue(Host.texts(AccountSteps.view(host, "id/item_storage_path")).contains("Default storage"));
        assertEquals(Collections.singletonList("Allow data access"), Host.texts(AccountSteps.view(host, "id/item_data_access")));
        host.screenshot(new File("target/start"), "J16b");
    }

    @Test
    public void aTextTypedAsADebugSettingIsKeptAsText() throws Exception {
        Host host = new Host();
        host.launch();
        host.settle(20000);
        AccountSteps.tap(host, "id/tab_more", 3000);
        AccountSteps.tap(host, "Settings", 5000);
        // Three quick taps on the version show the debug section and its command row
        for (int i = 0; i < 3; i++) {
            AccountSteps.tap(host, "id/item_version", 500);
        }
        AccountSteps.tap(host, "id/item_internal_command", 2000);
        AlertDialog command = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) AccountSteps.view(host, "id/custom")).getChildAt(0)).setText("set books_reading_mode night");
        command.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(2000);
        assertEquals("night", AppComponent.getInstance().getUser().sharedPreferences.getString("books_reading_mode", ""));
    }

    private static CheckBox firstCheckBox(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof CheckBox) {
                return (CheckBox) group.getChildAt(i);
            }
        }
        throw new AssertionError("no check box in the row");
    }
}
