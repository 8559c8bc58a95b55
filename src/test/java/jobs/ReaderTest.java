/*
 * Opens a downloaded issue in NewspaperView and checks, through synthetic touches, page turns,
 * thumbnails, zoom, the contents popup and article selection. openReader walks the user's path
 * from the order link to My Library with the DownloadTest helpers, then builds the reader from the
 * intent Main starts. tap and swipe dispatch MotionEvents straight to the page view and then idle.
 * position reads the page label, and windows, popup and screenshot reach the popup windows stacked
 * over the reader. All steps of the test share one reader and page, so each assertion depends on
 * the page the previous step left.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.library3.IssueItem;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The downloaded free issue opens in NewspaperView from My Library: its first page drawn by the
 * page renderer stand-in, swipes turning the pages, the toolbars and the page thumbnails on a tap,
 * a thumbnail turning the page, a double tap zooming, the table of contents (the sections of the
 * issue) opening another page, and a tap on an article region selecting the article.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReaderTest {
    @BeforeClass
    public static void server() throws Exception {
        // Appends to the shared server log file with auto-flush.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    /** The windows of the process, the activity's and the popups over it, as the device stacks them. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        // WindowManagerGlobal holds the root view of every window added in the process. Its mViews
        // list is read by reflection because the class and the field are not public API.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // Copied, so windows added or removed later don't change the returned list.
        return new ArrayList<>((List<View>) views.get(global));
    }

    static View popup(Activity reader) throws Exception {
        List<View> all = windows();
        // The last root added is the topmost window. When that is the reader's own decor view, no
        // popup is showing and null is returned.
        View last = all.get(all.size() - 1);
        return last == reader.getWindow().getDecorView() ? null : last;
    }

    /** The reader's window with the popup over it, to dir/name.png. */
    static void screenshot(Activity reader, String name) throws Exception {
        View root = reader.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        View popup = popup(reader);
        if (popup != null) {
            int[] at = new int[2];
            // The reported top is clamped so the whole popup lands in the bitmap. For example, a
            // 200 px popup reported at y 600 on a 640 px window is drawn at 440, and one taller
            // than the window is drawn at 0.
            popup.getLocationOnScreen(at);
            // a drop-down with no room below its anchor shows above it, on the screen
            canvas.translate(at[0], Math.max(0, Math.min(at[1], root.getHeight() - popup.getHeight())));
            popup.draw(canvas);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Sends a number of down/up pairs at (x, y) in the view's coordinates equal to taps. Each pair
     * starts 100 ms after the previous one and lasts 50 ms, so with 2 the two taps arrive close
     * together. The idle afterwards lets any delayed handling of the taps run before the caller
     * checks.
     */
    static void tap(View view, float x, float y, int taps) throws Exception {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < taps; i++) {
            long down = t + i * 100;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        ActivityShot.idle(2000);
    }

    /** A one-finger swipe across the view, from x0 to x1 at height y. */
    static void swipe(View view, float x0, float x1, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves at 20 ms steps, each a tenth further along. From 300 to 60 the x values
            // are 276, 252 and so on down to 60, and the up follows at 220 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y, 0));
        ActivityShot.idle(2000);
    }

    /**
     * A depth-first walk that adds shown views of the type in tree order. Hidden groups are still
     * descended into, but their children fail isShown as well.
     */
    static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view.isShown() && type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * The text of the reader's position label, for example "June 4, 2024 · Page 1/4".
     */
    static String position(Activity reader) {
        return ((TextView) reader.findViewById(R.id.title_current_position)).getText().toString();
    }

    /**
     * The reader of the free issue, ordered and downloaded from its order link, then opened as a
     * user does after a download: back from the order screen, My Library, a tap on the issue.
     */
    static NewspaperView openReader() throws Exception {
        DownloadTest.onWifi();
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        View decor = main.getWindow().getDecorView();
        DownloadTest.link(host, "order?cid=nbco&date=20240604");
        host.settle(15000);
        DownloadTest.find(decor, View.class, R.id.order_btn_ok, null).performClick();
        IssueItem issue = null;
        // Polls once a second, up to 30 times, and stops as soon as the library reports the issue
        // fully downloaded. issue stays null until the library has it.
        for (int i = 0; i < 30 && (issue == null || !issue.isFullyDownloaded()); i++) {
            host.settle(1000);
            issue = DownloadTest.issue();
        }
        // Takes the activity start queued so far off the queue, so the call after the thumbnail
        // tap returns the reader's intent.
        Shadows.shadowOf(main).getNextStartedActivity();
        // The toolbar's image button serves as the back step off the order screen.
        DownloadTest.find(DownloadTest.find(decor, ViewGroup.class, R.id.toolbar, null), ImageButton.class, 0, null).performClick();
        host.settle(5000);
        main.findViewById(R.id.tab_my_library).performClick();
        host.settle(10000);
        DownloadTest.find(decor, MyLibraryThumbnailView.class, 0, null).performClick();
        host.settle(2000);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        // setup creates, starts and resumes the activity and makes it visible, so its views are
        // laid out before the test touches them.
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, intent).setup().get();
        ActivityShot.idle(5000);
        return reader;
    }

    @Test
    public void theDownloadedIssueReadsPageByPage() throws Exception {
        NewspaperView reader = openReader();

        // page 1, drawn by the renderer
        assertEquals("June 4, 2024 · Page 1/4", position(reader));
        // renderView is the single-page view the touches go to, and page.page is the page it
        // shows.
        SinglePageNewspaperView page = (SinglePageNewspaperView) reader.renderView;
        assertNotNull(page.page);
        assertEquals(1, page.page.pageNumber);

        // a right-to-left swipe turns to the next page, a left-to-right one back
        swipe(page, 300, 60, 300);
        // The swipe ran right to left at mid-height on the 360 px wide screen, from x 300 to x 60.
        assertEquals("June 4, 2024 · Page 2/4", position(reader));
        swipe(page, 60, 300, 300);
        assertEquals("June 4, 2024 · Page 1/4", position(reader));

        // a tap below the articles shows the toolbars with the page thumbnails; the second turns the page
        tap(page, 180, 535, 1);
        // The tap at y 535 lands below the articles on the 640 px screen, so it brings up the
        // toolbars instead of selecting an article.
        assertTrue(reader.findViewById(R.id.tools_toc).isShown());
        List<PageSliderPageView> thumbnails = new ArrayList<>();
        collect(reader.getWindow().getDecorView(), PageSliderPageView.class, thumbnails);
        PageSliderPageView second = null;
        for (PageSliderPageView thumbnail : thumbnails) {
            // Takes the first thumbnail that shows page 2 and skips thumbnails with no page bound
            // yet.
            if (second == null && thumbnail.page != null && thumbnail.page.pageNumber == 2) {
                second = thumbnail;
            }
        }
        assertNotNull(second);
        second.performClick();
        ActivityShot.idle(2000);
        assertEquals("June 4, 2024 · Page 2/4", position(reader));

        // a double tap zooms in
        float scale = page.pageScale;
        tap(page, 180, 300, 2);
        // The zoom must exceed 1.5 times the fitted scale. A second double tap returns to the
        // starting scale within 0.001.
        assertTrue(page.pageScale > scale * 1.5f);
        tap(page, 180, 300, 2);
        assertEquals(scale, page.pageScale, 0.001f);

        // the table of contents lists the sections over the page thumbnails; a section's page opens
        reader.findViewById(R.id.tools_toc).performClick();
        // Clicking the contents button opens a popup window, which popup() then finds as the
        // topmost window.
        ActivityShot.idle(2000);
        View toc = popup(reader);
        assertNotNull(toc);
        // The popup's first four texts, in tree order, are the issue's sections.
        assertEquals(List.of("A1 Front Page", "A2 Local", "A3 Community", "A4 Sport"), Host.texts(toc).subList(0, 4));
        screenshot(reader, "reader");
        View section = DownloadTest.find(toc, TextView.class, 0, "A3 Community");
        // Walks up to the RecyclerView's direct child, the row view that takes the click.
        while (!(section.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            section = (View) section.getParent();
        }
        section.performClick();
        ActivityShot.idle(2000);
        thumbnails.clear();
        // The list is refilled from the popup only, so thumbnails in the reader behind it are not
        // picked.
        collect(toc, PageSliderPageView.class, thumbnails);
        PageSliderPageView third = null;
        for (PageSliderPageView thumbnail : thumbnails) {
            if (third == null && thumbnail.page != null && thumbnail.page.pageNumber == 3) {
                third = thumbnail;
            }
        }
        third.performClick();
        ActivityShot.idle(2000);
        assertEquals("June 4, 2024 · Page 3/4", position(reader));

        // a tap on the second article's region selects it
        reader.onBackPressed();
        // Back closes the contents popup, so the next tap reaches the page.
        ActivityShot.idle(1000);
        // y 450 falls inside the second article's region of page 3.
        tap(page, 180, 450, 1);
        assertNotNull(page.selectedArticle);
        assertEquals("nbco06", page.selectedArticle.slug);
    }
}
