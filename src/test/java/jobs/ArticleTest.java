package jobs;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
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
import java.util.List;

import app.article2.ArticleFragment;
import app.catalog.Article;
import app.catalog.CatalogItem;
import app.article2.SimilarFragment;
import homefeed.HomeFeedFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An article of the feed in its reader: its text, its similar stories and the font size. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ArticleTest {
    private static final String FIRST_PARAGRAPH = "Northbridge council voted eight to three on Monday evening to build a pedestrian"
            + " footbridge across the Ashwell River at Mill Lane, ending a debate that has run for almost a decade.";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void articleShowsItsTextSimilarStoriesAndFollowsTheFontSize() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        HomeFeedFragment feed = Reading.openHome(main, host);
        ArticleFragment article = Reading.openFirstArticle(main, host, feed);

        List<String> texts = Host.texts(article.requireView());
        assertTrue(texts.toString(), texts.contains("Council approves new river footbridge"));
        assertTrue(texts.contains("Work on the crossing at Mill Lane is set to begin in the autumn"));
        assertTrue(texts.contains("By Amara Okafor · Jun 4, 2024"));
        assertTrue(texts.contains(FIRST_PARAGRAPH));
        host.screenshot(new File("target/start"), "article");
        TextView paragraph = textView(article.requireView(), FIRST_PARAGRAPH);
        float size = paragraph.getTextSize();

        // the tools' font button opens the font size on the first tap; its larger step enlarges the text
        article.requireView().findViewById(R.id.tools_font_icon).performClick();
        Reading.waitFor(1000, () -> false);
        Dialog fonts = ShadowDialog.getLatestDialog();
        assertTrue(fonts != null && fonts.isShowing() && Host.texts(fonts.getWindow().getDecorView()).contains("Font size"));
        host.screenshot(new File("target/start"), "J10font");
        fonts.findViewById(R.id.am_font_increase).performClick();
        Reading.waitFor(1000, () -> false);
        assertTrue(paragraph.getTextSize() + " after " + size, paragraph.getTextSize() > size);
        fonts.dismiss();
        size = paragraph.getTextSize();

        // the count of similar stories opens them
        View more = article.requireView().findViewById(R.id.stats_more_parent);
        assertEquals("10 more articles", Host.texts(more).get(0));
        more.performClick();
        host.settle(5000);
        SimilarFragment similar = Reading.find(main.getSupportFragmentManager(), SimilarFragment.class);
        FlowFragment stories = (FlowFragment) similar.getTopBaseFragment();
        assertTrue(Reading.waitFor(10000, () -> Reading.articleCount(stories.getFeedAdapter()) == 10));
        assertTrue(Host.texts(stories.requireView()).contains("10 similar stories"));
        // an empty page after the last ends the list with its end row; no further page is asked for
        assertTrue(Reading.waitFor(5000, () -> stories.getFeedAdapter().getSource().hasMore()));
        assertTrue(Reading.firstRow(stories.getFeedAdapter(), homefeed.LoadingItem.class) > 0);

        // the list's menu: font size, one step up; the article's text follows
        stories.requireView().findViewById(R.id.menu).performClick();
        Reading.waitFor(1000, () -> false);
        ListView menu = stories.getMenuDialog().getListView();
        int font = -1;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (Host.texts(menu.getChildAt(i)).contains("Font size")) {
                font = i;
            }
        }
        menu.performItemClick(menu.getChildAt(font), font, font);
        Reading.waitFor(1000, () -> false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && Host.texts(dialog.getWindow().getDecorView()).contains("Font size"));
        SeekBar bar = seekBar(dialog.getWindow().getDecorView());
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Reading.waitFor(1000, () -> false);
        assertTrue(paragraph.getTextSize() + " after " + size, paragraph.getTextSize() > size);
    }

    static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signedInReadersImageWithNoUrlKeyOrIssueFileHasNoUrl() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        Reading.signIn(main, host);
        // an online article's image that names no url and no region key, as the article reply may list it
        CatalogItem image = CatalogItem.CatalogItemParser.parse(new JsonObject());
        image.issue = new Article();
        assertNull(image.buildUrl());
    }
}
