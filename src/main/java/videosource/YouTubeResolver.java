/*
 * Pulls an 11-character video ID out of a YouTube link and builds a thumbnail URL from it; it
 * claims every URL as a match.
 */
package videosource;

import android.content.Context;

import com.evsanor.magnoliabn2.android.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final public class YouTubeResolver implements VideoResolver {
    public YouTubeResolver(Context context){
        String ytApiKey = context.getString(R.string.gooogle_play_service_api_key);
    }

    /**
     * Returns an empty string for null, blank or non-http links, when the pattern fails, or when
     * the captured ID is not exactly 11 characters.
     */
    static public String extractVideoId(YouTubeResolver resolver, final String videoLink) {
        if (videoLink != null) {
            if (videoLink.trim().length() > 0 && videoLink.startsWith("http")) {
                CharSequence input = videoLink;
                Pattern pattern = Pattern.compile("^.*(?:youtu.be/|v/|/u/\\w/|embed/|watch\\?|shared\\?)\\??(?:v)?(?:ci)?=?([^#&?]*)[^$]*", 2);
                Matcher matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    String groupIndex1 = matcher.group(1);
                    if (groupIndex1 != null && groupIndex1.length() == 11) {
                        return groupIndex1;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public VideoInfo resolve(String url) {
        VideoInfo videoInfo = new VideoInfo() {
            {
                title = "YouTube";
                videoId = extractVideoId(YouTubeResolver.this, url);
                // The ID is extracted a second time here, so a link that yields an empty ID also
                // gives a thumbnail path with an empty segment.
                thumbnailUrl = String.format(Locale.US, "http://img.youtube.com/vi/%s/0.jpg", extractVideoId(YouTubeResolver.this, url));
            }
        };
        return videoInfo;
    }

    @Override
    public boolean matches(String url) {
        return true;
    }
}
