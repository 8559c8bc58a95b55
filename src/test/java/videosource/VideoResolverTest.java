/*
 * Checks the two video resolvers, run under Robolectric with a plain Application rather than the
 * app's own. The Vimeo resolver must accept only Vimeo links and build the id and cover URL from
 * the path. The YouTube resolver must pull the same eleven-character id from watch, short and
 * embed links.
 */
package videosource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A video in an article plays from the id and cover the resolver finds in its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoResolverTest {

    @Test
    public void vimeoLinkGivesItsIdAndCover() {
        VimeoResolver vimeo = new VimeoResolver();
        assertTrue(vimeo.matches("https://vimeo.com/76979871"));
        assertFalse(vimeo.matches("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        // The cover URL embeds the id: 76979871 becomes i.vimeocdn.com/video/76979871_640.jpg.
        VideoInfo info = vimeo.resolve("https://vimeo.com/76979871");
        assertEquals("76979871", info.videoId);
        assertEquals("https://i.vimeocdn.com/video/76979871_640.jpg", info.thumbnailUrl);
    }

    @Test
    public void youTubeLinkFormsGiveTheElevenCharacterId() {
        // This resolver takes a Context, which is why the class runs under RobolectricTestRunner
        // to get an application.
        YouTubeResolver youTube = new YouTubeResolver(RuntimeEnvironment.getApplication());
        // The "&t=42" after the id must not end up in it, nor "?rel=0" in the embed form below.
        assertEquals("dQw4w9WgXcQ", youTube.resolve("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=42").videoId);
        assertEquals("dQw4w9WgXcQ", youTube.resolve("https://youtu.be/dQw4w9WgXcQ").videoId);
        assertEquals("dQw4w9WgXcQ", youTube.resolve("https://www.youtube.com/embed/dQw4w9WgXcQ?rel=0").videoId);
        // The cover is built over plain http, with the id as a path segment before 0.jpg.
        assertEquals("http://img.youtube.com/vi/dQw4w9WgXcQ/0.jpg",
                youTube.resolve("https://youtu.be/dQw4w9WgXcQ").thumbnailUrl);
        // not a web link, or an id of the wrong length: no video
        assertEquals("", youTube.resolve("youtu.be/dQw4w9WgXcQ").videoId);
        assertEquals("", youTube.resolve("https://youtu.be/short").videoId);
    }
}
