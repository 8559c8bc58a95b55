/*
 * Checks that the delivery check box in Settings starts and stops background sync, read back from
 * WorkManager's unique work named "sync_work". Right after launch no such work may exist. The
 * first click must leave exactly one entry that is not cancelled. The second click must turn that
 * same entry CANCELLED. A stub server is started once for the class and appends its log to the
 * file the other classes here use too.
 */
package jobs;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The background sync follows the Auto-delivery setting: switched on it is scheduled, switched off it is cancelled. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AutoDeliveryOffTest {
    @BeforeClass
    public static void server() throws Exception {
        // The log is opened for appending with autoflush, so every class in the run adds to one
        // file and each line is written at once. CommentsTest.served reads the request lines back
        // from it.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    static List<WorkInfo> syncWork(Main main) throws Exception {
        // getWorkInfosForUniqueWork returns a future, and get blocks until WorkManager answers.
        // The list is empty when nothing was ever enqueued under the name.
        return WorkManager.getInstance(main).getWorkInfosForUniqueWork("sync_work").get();
    }

    @Test
    public void switchingAutoDeliveryOffCancelsTheSync() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        assertTrue(syncWork(main).isEmpty());
        AccountSteps.tap(host, "id/tab_more", 3000);
        AccountSteps.tap(host, "Settings", 5000);
        ViewGroup row = (ViewGroup) AccountSteps.view(host, "id/item_delivery");
        // Only the row's direct children are scanned, and the last CheckBox among them is kept;
        // the click below relies on the row having one.
        CheckBox delivery = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof CheckBox) {
                delivery = (CheckBox) row.getChildAt(i);
            }
        }

        delivery.performClick();
        host.settle(2000);
        assertEquals(1, syncWork(main).size());
        assertTrue(syncWork(main).get(0).getState() != WorkInfo.State.CANCELLED);

        delivery.performClick();
        host.settle(2000);
        // The cancelled work is still listed, so index 0 is the entry the first click created, now
        // in state CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, syncWork(main).get(0).getState());
    }
}
