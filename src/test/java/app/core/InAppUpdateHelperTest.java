/*
 * Drives InAppUpdateHelper through a flexible update, with Play Core's FakeAppUpdateManager in
 * place of the real manager. The app is launched against the stub server and marked as installed
 * by the Play Store package before the helper is built. The helper is registered as the fake's
 * install listener and handed the fake's update info through a ListenerAdapter. The test then
 * plays out accept, download and a failed install, checking the snackbar text after each stage.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import app.listeners.ListenerAdapter;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** In-app updates against the Play Core library's fake update manager, on a build installed from Google Play. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class InAppUpdateHelperTest {
    @BeforeClass
    public static void server() throws Exception {
        // One stub server per test class. Its log is opened for appending with autoflush, so
        // several classes share target/stub-server.log.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void updatesFollowPriorityAndReportTheInstall() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        // Sets the installer to the Play Store package name; this happens before the helper is
        // built.
        main.getPackageManager().setInstallerPackageName(main.getPackageName(), "com.android.vending");
        host.settle(20000);
        InAppUpdateHelper helper = new InAppUpdateHelper(main);
        FakeAppUpdateManager store = new FakeAppUpdateManager(main);
        // Assigning the field after construction replaces whatever manager the constructor set.
        // registerListener then sends the fake's install-state changes to the helper.
        helper.appUpdateManager = store;
        store.registerListener(helper);

        // a low-priority update that is not stale yet is offered as a flexible one
        store.setUpdateAvailable(2);
        store.setUpdatePriority(1);
        // Hands the fake's update info straight to the success path, as if the manager's request
        // had completed.
        new ListenerAdapter(helper).onSuccess(info(store));
        assertTrue(store.isConfirmationDialogVisible());
        assertFalse(store.isImmediateFlowVisible());

        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        // Gives the app time to show the snackbar before its text is read.
        host.settle(1000);
        assertTrue(snackbarText(main), snackbarText(main).contains("An update has been downloaded."));

        // Starting the install and then failing it makes the fake report a failed install state to
        // the registered helper.
        store.completeUpdate();
        store.installFails();
        host.settle(1000);
        assertTrue(snackbarText(main), snackbarText(main).contains("The update could not be installed."));
    }

    private static AppUpdateInfo info(FakeAppUpdateManager store) {
        return store.getAppUpdateInfo().getResult();
    }

    private static String snackbarText(Main main) {
        View bar = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // When no snackbar view is found the text is "no snackbar", so a failed assertion shows
        // that instead of throwing.
        return bar instanceof TextView ? ((TextView) bar).getText().toString() : "no snackbar";
    }
}
