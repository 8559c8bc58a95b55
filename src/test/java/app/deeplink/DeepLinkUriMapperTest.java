/*
 * Tests DeepLinkUriMapper in isolation: a link path is matched with a copy of the app's pattern,
 * the server reply is given as parsed JSON, and the resulting URI string is compared. A reply with
 * a CID makes an open link with cid, plus a date only when the third path part is numeric. A JSON
 * null leaves the builder's URI as it was.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A "/country/publication[/date]" link, once the server names the title, opens that issue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkUriMapperTest {

    // the pattern DeepLinkMapper matches such a link with
    private static Matcher match(String path) {
        // Flag 2 is Pattern.CASE_INSENSITIVE. The third group is empty when the path has only two
        // parts, as in "/canada/nothing".
        Matcher matcher = Pattern.compile("/([^/]+)/([^/]+)/?([^/]*)/?(textview)?", 2).matcher(path);
        // matches() must run before groups can be read; its result is ignored because every path
        // used here matches.
        matcher.matches();
        return matcher;
    }

    private static Uri.Builder builder() {
        return new Uri.Builder().scheme("magnoliabn2").authority("com.evsanor.magnoliabn2.android");
    }

    @Test
    public void opensTheTitleAndKeepsOnlyANumericDate() {
        Object dated = new DeepLinkUriMapper(builder(), match("/canada/the-daily/20240115"))
                .apply(JsonParser.parseString("{\"CID\":\"9x12\"}"));
        assertEquals("magnoliabn2://com.evsanor.magnoliabn2.android/open?cid=9x12&date=20240115", dated.toString());

        // "latest" is not numeric, so no date parameter is added.
        Object latest = new DeepLinkUriMapper(builder(), match("/canada/the-daily/latest"))
                .apply(JsonParser.parseString("{\"CID\":\"9x12\"}"));
        assertEquals("magnoliabn2://com.evsanor.magnoliabn2.android/open?cid=9x12", latest.toString());
    }

    @Test
    public void unknownTitleLeavesTheLinkAsBuilt() {
        Uri.Builder builder = builder().path("publications");
        Object uri = new DeepLinkUriMapper(builder, match("/canada/nothing")).apply(JsonNull.INSTANCE);
        assertEquals("magnoliabn2://com.evsanor.magnoliabn2.android/publications", uri.toString());
    }
}
