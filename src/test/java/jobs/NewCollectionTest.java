/*
 * Runs one reader's journey on Main: launch, sign in, open the first Home article, then use the
 * article menu to create a collection and save the article in it. The Reading helpers handle
 * navigation and waiting. saveToCollection opens the collection dialog twice, before and after the
 * save, so the test can compare the list rows. Each step polls the view tree that the previous
 * click produced, so the steps only work in this order. At the end a screenshot of the final
 * dialog over the activity is written.
 */
package jobs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;
import com.google.android.material.textfield.TextInputLayout;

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

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * From an article's "Save to collection", a signed-in reader creates a collection (an empty
 * name is refused with the form's message), finds it in the list, and saves the article in it.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewCollectionTest {
    /**
     * The test relies on no collection of this name existing before it is created. After the save,
     * the article menu's "Collections:" text must contain it.
     */
    static final String NAME = "Weekend reading";

    @BeforeClass
    public static void server() throws Exception {
        // The file is opened in append mode with auto-flush, so log output from several test
        // classes in one run builds up in the same file.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void articleSavedToANewCollection() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        Reading.signIn(main, host);
        Reading.openFirstArticle(main, host, Reading.openHome(main, host));

        Dialog collections = saveToCollection(main);
        // Precondition: the list does not show the name yet, so finding it later proves the
        // collection was created.
        assertTrue(Reading.byText(collections.getWindow().getDecorView(), NAME) == null);
        Reading.clickable(Reading.byText(collections.getWindow().getDecorView(), "Create new collection")).performClick();
        // The create form is a separate dialog. It counts as opened only once the latest dialog is
        // no longer the collection list and is showing.
        assertTrue(Reading.waitFor(3000, () -> ShadowDialog.getLatestDialog() != collections && ShadowDialog.getLatestDialog().isShowing()));
        Dialog form = ShadowDialog.getLatestDialog();
        TextInputLayout name = form.findViewById(R.id.collection_name_input);

        // an empty name is refused with the form's own message
        form.findViewById(R.id.collection_save).performClick();
        // A condition that never holds turns waitFor into a plain pause. It idles the looper for
        // the full 1000 ms, giving the validation time to run before the error is read.
        Reading.waitFor(1000, () -> false);
        assertEquals("The collection name cannot be empty", String.valueOf(name.getError()));
        assertTrue(form.isShowing());

        name.getEditText().setText(NAME);
        form.findViewById(R.id.collection_save).performClick();
        // The form closing and the name appearing in the still-open list dialog together show that
        // the collection was accepted.
        assertTrue("the new collection in the list", Reading.waitFor(8000, () -> !form.isShowing()
                && Reading.byText(collections.getWindow().getDecorView(), NAME) != null));
        List<String> texts = Host.texts(collections.getWindow().getDecorView());
        // Row texts come in tree order, so the text right after the name is that row's item count,
        // and a new collection has 0. The whole list serves as the failure message.
        assertEquals(texts.toString(), "0", texts.get(texts.indexOf(NAME) + 1));

        // The check box is looked up inside the name's own row, so no other collection's box is
        // ticked.
        CheckBox box = row(collections, NAME).findViewById(R.id.selection);
        assertFalse(box.isChecked());
        box.performClick();
        Reading.clickable(Reading.byText(collections.getWindow().getDecorView(), "OK")).performClick();
        // A pause so the save can go through before the test checks that OK closed the dialog.
        Reading.waitFor(3000, () -> false);
        assertFalse(collections.isShowing());

        // the collection now holds the article: listed with one item and ticked
        Dialog again = saveToCollection(main);
        // A fresh dialog, not the closed one, so its counts and ticks come from reloaded data.
        assertNotSame(collections, again);
        assertTrue(Reading.waitFor(3000, () -> Reading.byText(again.getWindow().getDecorView(), NAME) != null));
        List<String> after = Host.texts(again.getWindow().getDecorView());
        // Same neighbour lookup as before, and the count after the name is now 1.
        assertEquals(after.toString(), "1", after.get(after.indexOf(NAME) + 1));
        assertTrue(((CheckBox) row(again, NAME).findViewById(R.id.selection)).isChecked());
        screenshot(main, again, "J12c");
    }

    /** The article menu's "Save to collection", once the reader's collections have loaded. */
    private static Dialog saveToCollection(Main main) throws Exception {
        // Opens the article toolbar's overflow menu, which is a popup window. The pause lets it
        // show before the latest popup is read.
        main.findViewById(R.id.tools_more_icon).performClick();
        Reading.waitFor(3000, () -> false);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // once saved, the item names the article's collections in place of "Save to collection"
        View item = Reading.byText(menu.getContentView(), "Save to collection");
        // This runs when "Save to collection" is absent. The first text starting with
        // "Collections: " becomes the item and must mention NAME. Later matches are ignored
        // because item is no longer null.
        for (String text : Host.texts(menu.getContentView())) {
            if (item == null && text.startsWith("Collections: ")) {
                item = Reading.byText(menu.getContentView(), text);
                assertTrue(text, text.contains(NAME));
            }
        }
        Reading.clickable(item).performClick();
        // "Read later" showing in the latest dialog is taken as the sign that the dialog's list
        // has loaded.
        assertTrue(Reading.waitFor(5000, () -> ShadowDialog.getLatestDialog() != null
                && Reading.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Read later") != null));
        return ShadowDialog.getLatestDialog();
    }

    /** The list row (the view holding the check box) that shows this collection's name. */
    private static View row(Dialog dialog, String name) {
        View view = Reading.byText(dialog.getWindow().getDecorView(), name);
        // findViewById also matches the view itself, so the walk stops at the first ancestor whose
        // subtree holds the check box. For example, it goes from the name's text view up to the
        // row layout that contains the box.
        while (view.findViewById(R.id.selection) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Writes the activity's window with the dialog drawn over it, centred, to target/start/name.png. */
    private static void screenshot(Main main, Dialog dialog, String name) throws Exception {
        View root = main.getWindow().getDecorView();
        // The bitmap takes the window's size, which is 360 by 640 pixels under the mdpi qualifier.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, so transparent parts of the window do not stay transparent in the
        // image.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The colour covers the whole activity before the dialog is drawn, so the dialog sits on
        // top of it.
        canvas.drawColor(0x99000000);
        View content = dialog.getWindow().getDecorView();
        canvas.save();
        // Centres the dialog: a 320×200 dialog on a 360×640 window is moved to (20, 220). Math.max
        // keeps a dialog larger than the window at the top-left edge instead of a negative offset.
        canvas.translate(Math.max(0, (bitmap.getWidth() - content.getWidth()) / 2f), Math.max(0, (bitmap.getHeight() - content.getHeight()) / 2f));
        content.draw(canvas);
        canvas.restore();
        File dir = new File("target/start");
        // mkdirs also creates the target folder when it is missing, and does nothing when the
        // folder already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
