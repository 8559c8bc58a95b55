/*
 * Finds the views that are shown in Main's window and taps them, by searching depth-first with one
 * recursive walk that skips hidden subtrees. Matches come back in tree order, and callers pick the
 * last match as the topmost screen's.
 */
package jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.pressreader.android.oem.Main;

import java.util.ArrayList;
import java.util.List;

/** The user's steps of the catalogue jobs: the shown views of Main and taps on them. */
final class Browsing {
    private Browsing() {
    }

    /** The shown views of the activity's window of the class (by simple name), in tree order. */
    static List<View> shown(Main main, String simpleName) {
        List<View> found = new ArrayList<>();
        // Matching on the simple class name lets callers name view classes they do not import;
        // subclasses with other names do not match.
        collect(main.getWindow().getDecorView(), v -> v.getClass().getSimpleName().equals(simpleName), found);
        return found;
    }

    /** The shown text view with exactly this text; the last one in tree order (the top screen's). */
    static TextView text(Main main, String text) {
        List<View> found = new ArrayList<>();
        // contentEquals compares the displayed CharSequence, spans included, with the exact
        // string. Partial or differently cased texts are not found.
        collect(main.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), found);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return (TextView) found.get(found.size() - 1);
    }

    /** Taps the view: the click goes to it or to the nearest parent that takes clicks. */
    static void tap(View view) {
        View target = view;
        // The walk climbs parents until one has a click listener. For example, a label inside a
        // clickable row passes the click to that row. If no ancestor has a listener, the original
        // view is clicked.
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target != null ? target : view).performClick();
    }

    private interface Match {
        /**
         * A single-method type, so callers pass the match as a lambda.
         */
        boolean test(View view);
    }

    private static void collect(View view, Match match, List<View> found) {
        // isShown is false for a hidden view and for every view below it, so returning here prunes
        // the whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }
}
