/*
 * Checks the comment form's rules for a signed-in reader on the first home article's comments.
 * With nothing typed, the post button must be disabled. Once three spaces are typed, the button
 * enables, and posting must bring up an error dialog with the service's message while the typed
 * spaces stay in the form.
 */
package jobs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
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

import app.comments2.CommentsDialog;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The comment rules: an empty comment can't be posted; a blank one is refused with the service's message. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CommentRulesTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void emptyCommentIsNotPosted() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        Reading.signIn(main, host);
        CommentsDialog comments = CommentsTest.openComments(main, host, Reading.openFirstArticle(main, host, Reading.openHome(main, host)));
        View screen = comments.requireView();
        View post = screen.findViewById(R.id.add_comment);
        // The first click on add_comment opens the form, the same step CommentsTest.write begins
        // with. The button is then checked while the text is still empty.
        post.performClick();
        Reading.waitFor(1000, () -> false);
        TextView text = screen.findViewById(R.id.add_comment_view).findViewById(R.id.comment_text);
        assertFalse("Post with nothing typed", post.isEnabled());

        text.setText("   ");
        // Typing spaces must enable the button, so the blank comment is refused only after it is
        // posted, not by the form.
        assertTrue(Reading.waitFor(1000, post::isEnabled));
        post.performClick();
        // getLatestDialog is null until a dialog has been shown, so the null check comes before
        // isShowing.
        assertTrue(Reading.waitFor(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(error.getWindow().getDecorView()).toString(), Host.texts(error.getWindow().getDecorView()).contains("A comment needs text"));
        // the form stays open with what was typed
        assertTrue(text.isShown() && "   ".contentEquals(text.getText()));
    }
}
