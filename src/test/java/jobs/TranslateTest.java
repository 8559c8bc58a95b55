package jobs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

import analytics3.AnalyticsTracker;
import app.article2.ArticleFragment;
import app.articlemenu.ArticleRouterCallback;
import app.autotranslate.AutoTranslateDialog;
import app.download.ArticleOptions;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A reader translates an article from its menu: the languages the client config lists for
 * the article's language, one picked, the article fetched in it (the stand-in translates nothing)
 * and marked translated; from the mark, the original again.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TranslateTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void articleTranslatedAndBack() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        Reading.signIn(main, host);
        ArticleFragment article = Reading.openFirstArticle(main, host, Reading.openHome(main, host));

        int fetched = CommentsTest.served("GET /api/articles/GetArticle -> 200");
        AlertDialog languages = translate(main);
        assertEquals(List.of("Translate", "French", "German", "Spanish"), Host.texts(languages.getWindow().getDecorView()));
        ListView list = languages.getListView();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));

        TextView badge = article.requireView().findViewById(R.id.article_translation_badge_view);
        assertTrue(Reading.waitFor(8000, () -> badge.isShown() && "Translated".contentEquals(badge.getText())));
        // fetched once more, in French (the stand-in marks it so)
        assertEquals(fetched + 1, CommentsTest.served("GET /api/articles/GetArticle -> 200"));
        assertEquals("fr", article.getDetailsView().article.sourceName);
        host.settle(2000);
        host.screenshot(new File("target/start"), "translate");

        // the mark's popup names the language
        badge.performClick();
        Reading.waitFor(1000, () -> false);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Host.texts(popup.getContentView()).toString(), Host.texts(popup.getContentView()).contains("French"));
        popup.dismiss();

        // Translate again offers the original first
        languages = translate(main);
        List<String> texts = Host.texts(languages.getWindow().getDecorView());
        assertEquals(texts.toString(), "English (Show original)", texts.get(1));
        list = languages.getListView();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertTrue(Reading.waitFor(3000, () -> !badge.isShown()));
        assertEquals("en", article.getDetailsView().article.sourceName);
    }

    /** The article menu's Translate, once the client config's languages have come. */
    static AlertDialog translate(Main main) throws Exception {
        main.findViewById(R.id.tools_more_icon).performClick();
        Reading.waitFor(3000, () -> false);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog before = ShadowDialog.getLatestDialog();
        Reading.clickable(Reading.byText(menu.getContentView(), "Translate")).performClick();
        Reading.waitFor(5000, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 1);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The offer to translate English into French automatically, as the article's translation
     * makes it: "Not now" declines it, and the reader stays on the article.
     */
    @Test
    public void autoTranslationDeclinedStaysOnTheArticle() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        ArticleFragment article = Reading.openFirstArticle(main, host, Reading.openHome(main, host));

        new AutoTranslateDialog().show(main, new AutoTranslateDialog.AutoTranslateContent(
                        new ArticleOptions.Language("en", "English"), new ArticleOptions.Language("fr", "French")),
                AnalyticsTracker.DownloadEvent.DOWNLOADED_ARTICLE, new ArticleRouterCallback(article.getArticleListener()));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Not now", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle(2000);

        assertFalse(prompt.isShowing());
        assertTrue(article.isVisible());
    }
}
