/*
 * Checks, on a 360 by 640 dp screen with native graphics, that saving an article from the reader's
 * toolbar menu lists its headline under My Library's saved articles. The test launches and signs
 * in through the Reading helpers. It records that My Library shows the Saved articles heading but
 * not the headline. It then opens the first Home article, saves it through the latest popup window
 * and dialog, and returns to My Library to find the headline below the heading. StubServer has to
 * be started once per class before any launch, which the BeforeClass method does.
 */
package jobs;

import android.app.Dialog;
import android.widget.PopupWindow;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

import app.more.MoreFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An article saved to the reader's "Read later" collection is listed under My Library's
 * saved articles.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SavedArticlesTest {
    /**
     * Headline that must be missing from My Library before the save and present after it, so it
     * must not already be listed when the test starts.
     */
    static final String TITLE = "Council approves new river footbridge";

    @BeforeClass
    public static void server() throws Exception {
        // The log file is opened for appending with autoflush on, so each test class adds to one
        // shared log and lines are written as they come.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void savedArticleListedInMyLibrary() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        Reading.signIn(main, host);

        // More's "My library" row opens My Library
        Reading.find(main.getSupportFragmentManager(), MoreFragment.class).requireView().findViewById(R.id.tab_my_library).performClick();
        host.settle(8000);
        List<String> before = Host.texts(main.getWindow().getDecorView());
        assertTrue(before.toString(), before.contains("Saved articles"));
        // The list is the failure message, so a failed check prints everything the screen showed.
        assertFalse(before.toString(), before.contains(TITLE));
        host.screenshot(new File("target/start"), "J12more");

        Reading.openFirstArticle(main, host, Reading.openHome(main, host));
        main.findViewById(R.id.tools_more_icon).performClick();
        // The condition is always false, so this simply idles for the full 3000 ms to let the
        // toolbar menu show before the latest popup window is read.
        Reading.waitFor(3000, () -> false);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Reading.clickable(Reading.byText(menu.getContentView(), "Save to collection")).performClick();
        // Polls for up to 5000 ms until the latest dialog exists and holds a Read later row, so
        // the OK click below reaches the collections dialog and not an earlier one.
        assertTrue(Reading.waitFor(5000, () -> ShadowDialog.getLatestDialog() != null
                && Reading.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Read later") != null));
        Dialog collections = ShadowDialog.getLatestDialog();
        Reading.clickable(Reading.byText(collections.getWindow().getDecorView(), "OK")).performClick();
        Reading.waitFor(3000, () -> false);

        main.findViewById(R.id.tab_my_library).performClick();
        assertTrue(Reading.waitFor(10000, () -> Host.texts(main.getWindow().getDecorView()).contains(TITLE)));
        List<String> after = Host.texts(main.getWindow().getDecorView());
        // The wait above already found the headline, so indexOf returns a real position; a
        // position after the heading shows it is listed in that section.
        assertTrue(after.toString(), after.indexOf("Saved articles") < after.indexOf(TITLE));
        host.settle(2000);
        host.screenshot(new File("target/start"), "J12b");
    }
}
