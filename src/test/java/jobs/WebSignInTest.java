/*
 * Plays both sides of an external web sign-in. The app runs under Robolectric, and plain
 * HttpURLConnection calls to the stub server act as the browser. Once the app starts the browser
 * intent, the test fetches the authorization page, copies its hidden form fields, adds the
 * credentials and posts the form without following redirects, so the 302 Location pointing back
 * into the app can be read. That location goes to the running activity as a browsable VIEW intent.
 * The test then checks the More screen, the account shown and the default service's registration.
 * read and unescape serve the page fetch and the HTML attribute values.
 */
package jobs;

import android.content.Intent;
import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.Services;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The web sign-in: More, sign in, the service's own web sign-in ("Sample Gazette"); the app
 * opens its page in the browser, the reader signs in there, and the page's return to the app
 * (the VIEW intent of the returnUrl) signs the reader in on the device.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WebSignInTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void theReaderSignsInOnTheServicesPageAndComesBackSignedIn() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        // The first start is given 20 s to finish activation before any tap.
        host.settle(20000);

        AccountSteps.tap(host, "id/tab_more", 3000);
        AccountSteps.tap(host, "id/sign_in_button", 3000);
        AccountSteps.tap(host, "Continue with Sample Gazette", 5000);

        // The app hands the sign-in page to the browser
        Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(host.screen(), browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri page = browser.getData();
        // The page must be the external authorization request, and its provider query parameter
        // must be "ft".
        assertTrue(page.toString(), page.getPath().endsWith("ExternalAuth/RequestAuthorization") && "ft".equals(page.getQueryParameter("provider")));

        // The browser: the page's form, filled in and sent; the page answers with the way back to the app
        String form = read((HttpURLConnection) new URL(page.toString()).openConnection());
        // The pattern needs this exact attribute order and double quotes; a form written any other
        // way does not match and the assert fails with the page as its message.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(form);
        assertTrue(form, action.find());
        StringBuilder fields = new StringBuilder();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(form);
        while (hidden.find()) {
            // Values are unescaped from HTML and then URL-encoded, as a browser would send them.
            // Every pair ends in "&", so the credentials can follow directly.
            fields.append(hidden.group(1)).append('=').append(URLEncoder.encode(unescape(hidden.group(2)), "UTF-8")).append('&');
        }
        fields.append("logon=").append(URLEncoder.encode("reader@example.com", "UTF-8")).append("&password=reader-pass");
        // The form's action is resolved against the page's URL, so a relative action still reaches
        // the stub server.
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(page.toString()), action.group(1)).openConnection();
        // Without this the connection would follow the 302 itself, and the app-scheme Location
        // could not be read.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body here, before getResponseCode, is what sends the POST.
        post.getOutputStream().write(fields.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        String back = post.getHeaderField("Location");
        assertTrue(back, back.startsWith("magnoliabn2://"));

        // The device delivers the return to the app's single task
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE);
        host.controller.newIntent(view);
        String screen = host.settle(15000);
        // The return opens no other screen of the device
        assertNull(String.valueOf(Shadows.shadowOf(main).peekNextStartedActivity()), Shadows.shadowOf(main).peekNextStartedActivity());
        assertTrue(screen, screen.contains("MoreFragment") && !screen.contains("AuthorizationFragment") && !screen.contains("dialog:"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Robin Reader") && host.visibleTexts().contains("Sign out"));
        Service service = Services.getDefaultService();
        assertTrue(service.isRegisteredUser());
        assertEquals("reader@example.com", service.logonName);
        host.screenshot(new File("target/start"), "J3b");
    }

    private static String read(HttpURLConnection c) throws Exception {
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String unescape(String s) {
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<"; each entity is
        // decoded only once.
        return s.replace("&apos;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
