/*
 * Runs a full comment session for a signed-in reader on the first home article. It reads the
 * thread, votes for the other reader's comment, posts a comment, edits and deletes it, and reports
 * the other comment. The static helpers open the comments screen, write a comment, find a row by
 * its text, pick a row menu entry and count logged server requests; CommentRulesTest and
 * BookmarksTest reuse them. Rows are looked up again after each action, because the RecyclerView
 * may rebind them.
 */
package jobs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import app.article2.ArticleFragment;
import app.comments2.CommentsDialog;
import homefeed.HomeFeedFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A signed-in reader opens the comments of an article from its comment count (the comments
 * screen the fragment factory makes), reads the thread the stand-in holds (one comment by another
 * reader), votes for it, posts a comment, edits and deletes it, and reports the other reader's.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CommentsTest {
    /**
     * The exact text of the one comment in the server's thread. Rows are matched against it with
     * contentEquals.
     */
    static final String THEIRS = "About time: the detour by the road bridge is far too long.";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void readPostEditDeleteVoteReport() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        Reading.signIn(main, host);
        HomeFeedFragment feed = Reading.openHome(main, host);
        CommentsDialog comments = openComments(main, host, Reading.openFirstArticle(main, host, feed));
        View screen = comments.requireView();
        List<String> texts = Host.texts(screen);
        // The header must count the single comment, and the row must show its author's name and
        // its text.
        assertTrue(texts.toString(), texts.contains("Comments (1)") && texts.contains("sam") && texts.contains(THEIRS));

        // a vote for the other reader's comment
        RecyclerView list = screen.findViewById(R.id.scroll_container);
        ((TextView) row(list, THEIRS).findViewById(R.id.comment_likes)).performClick();
        // The row is found again inside the wait, because a rebind after the vote may put the
        // comment in a different child view.
        assertTrue(Reading.waitFor(5000, () -> "1".contentEquals(((TextView) row(list, THEIRS).findViewById(R.id.comment_likes)).getText())));

        // a comment of one's own
        write(comments, "A footbridge at last.");
        assertTrue(Reading.waitFor(5000, () -> row(list, "A footbridge at last.") != null));
        // The header count must rise from 1 to 2 with the new comment.
        assertTrue(Host.texts(screen).contains("Comments (2)"));
        host.screenshot(new File("target/start"), "J13c");

        // edited: the form holds its text
        menuItem(row(list, "A footbridge at last."), "Edit");
        TextView text = screen.findViewById(R.id.add_comment_view).findViewById(R.id.comment_text);
        // Picking Edit must load the comment's current text into the shared form.
        assertEquals("A footbridge at last.", text.getText().toString());
        text.setText("A footbridge at last, and a fine one.");
        // The pause lets the form register the new text before the same button posts it.
        Reading.waitFor(500, () -> false);
        screen.findViewById(R.id.add_comment).performClick();
        assertTrue(Reading.waitFor(5000, () -> row(list, "A footbridge at last, and a fine one.") != null));

        // deleted, once confirmed
        menuItem(row(list, "A footbridge at last, and a fine one."), "Delete");
        // The latest dialog is the delete confirmation that the menu entry just opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("Delete this comment?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Reading.waitFor(5000, () -> row(list, "A footbridge at last, and a fine one.") == null));
        // Once the row is gone, the header must drop back to 1.
        assertTrue(Host.texts(screen).contains("Comments (1)"));

        // the other reader's comment reported as spam; one's own can't be reported, theirs can't be edited
        int reports = served("POST /api/articlecomments/AbuseReport -> 200");
        menuItem(row(list, THEIRS), "Report");
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(reasons.getWindow().getDecorView()).contains("Spam"));
        ListView items = reasons.getListView();
        // The first item of the reasons list is picked directly on the ListView. Only the presence
        // of "Spam" among the texts is checked before that.
        items.performItemClick(items.getChildAt(0), 0, items.getItemIdAtPosition(0));
        assertTrue(Reading.waitFor(5000, () -> served("POST /api/articlecomments/AbuseReport -> 200") > reports));
        // The dialog must close once the report is sent.
        assertFalse(reasons.isShowing());
    }

    /** Taps the article's comment count and waits for the comments screen's thread. */
    static CommentsDialog openComments(Main main, Host host, ArticleFragment article) throws Exception {
        View count = article.requireView().findViewById(R.id.stats_comments_parent);
        assertTrue(Reading.waitFor(5000, count::isShown));
        count.performClick();
        // The dialog is looked up again in each term, because it may not be added, or may have no
        // view yet, when the wait starts. The wait ends once the thread shows its author's name.
        Reading.waitFor(5000, () -> Reading.find(main.getSupportFragmentManager(), CommentsDialog.class) != null
                && Reading.find(main.getSupportFragmentManager(), CommentsDialog.class).getView() != null
                && Host.texts(Reading.find(main.getSupportFragmentManager(), CommentsDialog.class).requireView()).contains("sam"));
        // The extra settle lets the rest of the screen lay out before the dialog is returned.
        host.settle(2000);
        return Reading.find(main.getSupportFragmentManager(), CommentsDialog.class);
    }

    /** The comments screen's "New comment", the text typed, then Post. */
    static void write(CommentsDialog comments, String comment) throws Exception {
        View screen = comments.requireView();
        // The same button opens the form here and posts the text at the end; the pauses give each
        // step time to take effect.
        screen.findViewById(R.id.add_comment).performClick();
        Reading.waitFor(1000, () -> false);
        ((TextView) screen.findViewById(R.id.add_comment_view).findViewById(R.id.comment_text)).setText(comment);
        Reading.waitFor(500, () -> false);
        screen.findViewById(R.id.add_comment).performClick();
    }

    /** The shown row of the comment with this text, or null. */
    static View row(RecyclerView list, String text) {
        // Only child views the RecyclerView has laid out are searched, so a comment that is off
        // screen also yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.comment_text);
            if (body != null && text.contentEquals(body.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the row's menu and picks the entry of that title. */
    static void menuItem(View row, String title) throws Exception {
        row.findViewById(R.id.comment_menu).performClick();
        Reading.waitFor(500, () -> false);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem picked = null;
        // If several entries share the title, the last one wins. If none matches, picked stays
        // null.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                picked = menu.getMenu().getItem(i);
            }
        }
        // The popup's click listener is called directly through the shadow, as if the entry had
        // been tapped.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(picked);
        Reading.waitFor(1500, () -> false);
    }

    /** How often the stand-in has logged this request and answer. */
    static int served(String line) {
        try {
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one
            // equals the number of occurrences, even one at the very end. For example, "A x A"
            // split on "A" gives "", " x ", "": 3 - 1 = 2. Pattern.quote makes "/" and "."
            // literal. A missing or unreadable log counts as 0.
            return Files.readString(new File("target/stub-server.log").toPath()).split(java.util.regex.Pattern.quote(line), -1).length - 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
