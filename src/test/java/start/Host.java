/*
 * Drives one app start under Robolectric. The launch method prepares service binding and the
 * process name, builds Main through its full lifecycle and keeps the controller that every other
 * method reads. The settle method advances the main looper in 100 ms steps, sleeping 50 ms of wall
 * time between steps so background threads can progress, and stops once the screen string has
 * stayed unchanged for a second. The screen, visibleTexts and screenshot methods all read the
 * activity's window plus the latest showing dialog, so they must follow launch.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evsanor.pressreader.android.oem.Main;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start: Main launched with the launcher intent, the main looper idled (with
 * the app's background threads given real time) until the screen settles, screenshots and the
 * visible texts of the screen reached.
 */
public final class Host {
    public ActivityController<Main> controller;

    public Main launch() {
        if (Boolean.getBoolean("start.debug")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
            Debug.traceNullCallables();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Both steps must come before Main is built, since its startup may bind services and
        // schedule work.
        BoundServices.install(org.robolectric.RuntimeEnvironment.getApplication());
        DeviceState.defaultProcess(org.robolectric.RuntimeEnvironment.getApplication());
        // setup() runs the activity from create through resume and visible. Each launch replaces
        // controller, so after a relaunch every method reads the new activity.
        controller = Robolectric.buildActivity(Main.class, intent).setup();
        return controller.get();
    }

    /** Idles for up to the given time, returning early once the screen stays the same for a second. */
    public String settle(long millis) throws InterruptedException {
        String screen = screen();
        long stable = 0;
        // Each pass counts 100 ms toward the limit. For example, millis of 20000 allows up to 200
        // passes, while ten identical screens in a row bring stable to 1000 and end the loop
        // early.
        for (long spent = 0; spent < millis && stable < 1000; spent += 100) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String now = screen();
            // Any change resets the count, so the second of stability must be unbroken.
            stable = now.equals(screen) ? stable + 100 : 0;
            screen = now;
        }
        return screen;
    }

    /** Settles until the text shows, for up to the given time; whether it shows. */
    public boolean showsText(String text, long millis) throws InterruptedException {
        // Each round counts a full second even when settle returned sooner, so millis of 20000
        // allows at most 20 rounds.
        for (long spent = 0; spent < millis && !visibleTexts().contains(text); spent += 1000) {
            settle(1000);
        }
        // Checked once more after the loop, so a text that appeared during the last settle still
        // counts.
        return visibleTexts().contains(text);
    }

    /** The visible fragments of the activity and the dialog on top, as one line. */
    public String screen() {
        List<String> names = new ArrayList<>();
        Activity activity = controller.get();
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), names);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, hence the isShowing check. The same rule
        // holds in screenshot and visibleTexts.
        if (dialog != null && dialog.isShowing()) {
            names.add("dialog:" + String.join("|", texts(dialog.getWindow().getDecorView())));
        }
        // For example, a visible hub holding a visible child, with a dialog on top, gives
        // "LocalStoreHubFragment > PublicationsFragment > dialog:Title|OK".
        return String.join(" > ", names);
    }

    private static void fragments(List<Fragment> list, List<String> names) {
        for (Fragment fragment : list) {
            // The children of a fragment that is not visible are skipped along with it, so only
            // the visible path is named, parent before child.
            if (fragment.isVisible()) {
                names.add(fragment.getClass().getSimpleName());
                fragments(fragment.getChildFragmentManager().getFragments(), names);
            }
        }
    }

    /** The texts of the shown text views under the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Writes the activity's window, with a showing dialog drawn over it, to dir/name.png. */
    public File screenshot(File dir, String name) throws Exception {
        View root = controller.get().getWindow().getDecorView();
        // The size is clamped to at least 1x1, since createBitmap rejects a zero size, which a
        // window not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            // A half-transparent black fill dims the activity beneath the dialog.
            canvas.drawColor(0x80000000);
            canvas.save();
            // Centres the dialog by half the spare width and height. For example, a 300-pixel-wide
            // dialog on a 360-pixel bitmap is drawn 30 pixels in.
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        // Creates the directory if it is missing; an existing file of the same name is
        // overwritten.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The texts of the activity's window and of a showing dialog. */
    public List<String> visibleTexts() {
        List<String> texts = texts(controller.get().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Dialog texts come after the activity's, so a text shown in both places is counted
            // twice.
            texts.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }
}
