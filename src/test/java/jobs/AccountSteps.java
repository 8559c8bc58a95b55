/*
 * Gives tests user-level actions over Robolectric views. Every action first finds a shown view
 * through view(), searching the latest showing dialog before the host activity's window. A key is
 * matched either by visible text or, as "id/name", against resource entry names. tap climbs to a
 * clickable ancestor, then lets the host settle and returns the screen description; type and back
 * build on the same lookup. post bypasses the UI and sends the XML protocol to the stub server on
 * the port in the stub.port system property.
 */
package jobs;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import start.Host;

/**
 * The user's steps of the account jobs: shown views found by their text or id
 * name, taps, typing, and the sign-in from the More tab.
 */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** The shown view with this text (or "id/name"), in a showing dialog first, else in Main's window. */
    public static View view(Host host, String key) {
        // Dialogs come first because their views are not inside the activity's decor view, and a
        // key such as "Yes" could also match something behind the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = null;
        if (dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), key);
        }
        if (found == null) {
            found = find(host.controller.get().getWindow().getDecorView(), key);
        }
        if (found == null) {
            // The message lists the visible texts, so a view that is not shown can be told apart
            // from a mistyped key.
            throw new AssertionError("nothing shown is \"" + key + "\": " + host.visibleTexts());
        }
        return found;
    }

    /** Taps the view with this text or id: the click goes to it or to the nearest parent that takes clicks. */
    public static String tap(Host host, String key, long settle) throws InterruptedException {
        View target = view(host, key);
        // Texts and icons are often children of the clickable row. Climbing stops at the root, so
        // if no ancestor has a listener the root itself gets performClick.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // The returned string is what host.settle reports after the given time; tests use it to
        // see which fragments are open.
        return host.settle(settle);
    }

    /** Types into the field with this id (a plain field or the edit text of a text input layout). */
    public static void type(Host host, String id, String text) {
        View field = view(host, "id/" + id);
        // An id of a text input layout resolves to the layout, so its inner edit text is taken;
        // any other view is cast, and a non-EditText throws ClassCastException.
        if (field instanceof TextInputLayout) {
            field = ((TextInputLayout) field).getEditText();
        }
        ((EditText) field).setText(text);
    }

    /** The toolbar's navigation (back) button of the toolbar with this id. */
    public static String back(Host host, String toolbarId, long settle) throws InterruptedException {
        ViewGroup toolbar = (ViewGroup) view(host, "id/" + toolbarId);
        // Only the first ImageButton child is clicked; if the toolbar has none, nothing is clicked
        // but the host still settles.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                break;
            }
        }
        return host.settle(settle);
    }

    /** More tab, its sign-in button, the email choice, the reader's name and password, sign in. */
    public static String signIn(Host host, String user, String password) throws InterruptedException {
        // Each tap waits a fixed time for the next screen; the final tap waits 15 s for the
        // sign-in request.
        tap(host, "id/tab_more", 3000);
        tap(host, "id/sign_in_button", 3000);
        tap(host, "Continue with Sign in with email", 1500);
        type(host, "authorization_user_name_edit", user);
        type(host, "authorization_password_edit", password);
        return tap(host, "id/authorization_btn_authorize", 15000);
    }

    /** Posts one request of the XML protocol to the server stand-in, as another device of a reader would. */
    public static String post(String type, String body) throws Exception {
        // The port comes from the stub.port system property; without it the URL holds "null" and
        // the connection fails.
        HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:" + Integer.getInteger("stub.port") + "/services").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        // Wraps the body in the protocol envelope: one request with id 0 and the given type, from
        // a PC client.
        String xml = "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><client-info><client-type>PC</client-type></client-info>"
                + "<request id='0' type='" + type + "'>" + body + "</request></nd>";
        c.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an HTTP error status, so only replies with a
        // success status reach the caller as text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Ids that are not resources make getResourceEntryName throw Resources.NotFoundException, a
     * RuntimeException; such views count as having no name.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            return null;
        }
    }

    private static View find(View view, String key) {
        // A hidden view and all its descendants are skipped, so a key only matches what is on
        // screen.
        if (!view.isShown()) {
            return null;
        }
        if (key.startsWith("id/")) {
            // substring(3) drops the "id/" prefix, so "id/nickname" matches a view whose entry
            // name is nickname.
            if (view.getId() != View.NO_ID && key.substring(3).equals(idName(view))) {
                return view;
            }
        } else if (view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A matching view is returned before its children are searched; among children, the
            // last match in depth-first order wins.
            View last = null;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    last = found;
                }
            }
            return last;
        }
        return null;
    }
}
