/*
 * Shared helpers for the reading tests: starting Main, signing in, reaching the Home feed and
 * opening its first article, plus view and fragment lookups and a polling wait. The navigation
 * steps chain together: launch, then signIn or openHome, then openFirstArticle with the feed that
 * openHome returned. Each step clicks, lets host.settle or waitFor run the app, and finds its next
 * target by shown text, id or fragment type.
 */
package jobs;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.collections.ui.BaseFlowAdapter;
import homefeed.ArticleItem;
import homefeed.HomeFeedFragment;
import start.Host;

/** The user's steps of the reading jobs: the start, the Home tab and the feed's rows. */
final class Reading {
    private Reading() {
    }

    /**
     * Main with the launcher intent, settled on its start screen. As on a device, the listen
     * service the manifest does not declare (app.audio.AudioService) cannot be bound.
     */
    static Main launch(Host host) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric then refuses binds to that component, so the app's attempt to bind it fails
        // instead of succeeding.
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, "app.audio.AudioService"));
        Main main = host.launch();
        host.settle(20000);
        return main;
    }

    /** Writes the activity's window with a showing popup drawn over it to target/start/name.png. */
    static void screenshot(Main main, PopupWindow popup, String name) throws Exception {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        View content = popup.getContentView().getRootView();
        int[] at = new int[2];
        // at receives where the content view sits on the screen.
        popup.getContentView().getLocationOnScreen(at);
        canvas.save();
        // Keeps the popup's right and bottom edges inside the bitmap. For example, a 150 px popup
        // at y 600 on a 640 px window is drawn at 490.
        canvas.translate(Math.min(at[0], bitmap.getWidth() - content.getWidth()), Math.min(at[1], bitmap.getHeight() - content.getHeight()));
        content.draw(canvas);
        canvas.restore();
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Idles the main looper (the app's threads get real time) until the condition holds or the time is up. */
    static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        // Each pass checks the condition, sleeps 50 ms of real time so other threads can work, and
        // advances the looper clock by 100 ms. spent counts looper time. For example,
        // waitFor(3000, () -> false) makes 30 passes, about 1.5 s of real time, and returns false.
        for (long spent = 0; spent < millis; spent += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One last check after the time is spent, so a condition met by the final idle still
        // counts.
        return condition.getAsBoolean();
    }

    /** Signs in the stand-in's registered reader from the More tab (email and password). */
    static void signIn(Main main, Host host) throws Exception {
        main.findViewById(R.id.tab_more).performClick();
        host.settle(5000);
        // byText finds the label, and clickable climbs to the view that handles the click.
        clickable(byText(main.getWindow().getDecorView(), "Sign in")).performClick();
        host.settle(8000);
        clickable(byText(main.getWindow().getDecorView(), "Continue with Sign in with email")).performClick();
        host.settle(5000);
        ((EditText) main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.com");
        ((EditText) main.findViewById(R.id.authorization_password_edit)).setText("reader-pass");
        main.findViewById(R.id.authorization_btn_authorize).performClick();
        // "Sign out" appearing marks a completed sign-in. The result is not checked here, so a
        // failed sign-in shows up in later steps.
        waitFor(15000, () -> byText(main.getWindow().getDecorView(), "Sign out") != null);
        host.settle(5000);
    }

    /** The shown text view with exactly this text, or null. */
    static TextView byText(View view, String text) {
        // contentEquals compares characters, so styled text such as a Spannable still matches,
        // while views that are not shown never match. The search is depth-first and the first
        // match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view, or the first of its parents, that takes clicks. */
    static View clickable(View view) {
        // When nothing is clickable, the loop stops where the parent is no longer a View and
        // returns that topmost view.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the Home tab and waits for the feed's first page. */
    static HomeFeedFragment openHome(Main main, Host host) throws Exception {
        main.findViewById(R.id.tab_home).performClick();
        host.settle(5000);
        HomeFeedFragment feed = find(main.getSupportFragmentManager(), HomeFeedFragment.class);
        // Waits until the adapter holds at least one article row.
        waitFor(15000, () -> articleCount(feed.getFeedAdapter()) > 0);
        host.settle(3000);
        return feed;
    }

    /** The first visible fragment of the type, searched through the nested routers. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Only visible fragments match, but the children of every added fragment are searched,
            // depth-first in manager order.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int articleCount(BaseFlowAdapter adapter) {
        int count = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Counts only rows whose item is an ArticleItem and ignores other kinds of rows.
            if (adapter.getRow(i).item instanceof ArticleItem) {
                count++;
            }
        }
        return count;
    }

    /** The adapter position of the first row holding an item of the type, or -1. */
    static int firstRow(BaseFlowAdapter adapter, Class<?> type) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (type.isInstance(adapter.getRow(i).item)) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the row into view and returns its card. */
    static View row(HomeFeedFragment feed, int position, Host host) throws Exception {
        // Scrolling and then settling lets the RecyclerView lay out the row, so its view holder
        // exists.
        feed.recyclerView.scrollToPosition(position);
        host.settle(2000);
        return feed.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the article of the feed's first card with its read button and waits for its text. */
    static app.article2.ArticleFragment openFirstArticle(Main main, Host host, HomeFeedFragment feed) throws Exception {
        // Uses the first ArticleItem row; firstRow returns -1 when the feed has none.
        View card = row(feed, firstRow(feed.getFeedAdapter(), ArticleItem.class), host);
        card.findViewById(R.id.article_read).performClick();
        // Waits for the article fragment to become visible, then settles so its text can load
        // before it is returned.
        waitFor(10000, () -> find(main.getSupportFragmentManager(), app.article2.ArticleFragment.class) != null);
        host.settle(4000);
        return find(main.getSupportFragmentManager(), app.article2.ArticleFragment.class);
    }
}
