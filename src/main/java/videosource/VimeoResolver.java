/*
 * Treats any URL containing vimeo.com as Vimeo and takes the text after the last slash as the
 * video ID.
 */
package videosource;

import java.util.Locale;

public final class VimeoResolver implements VideoResolver  {

    @Override
    public VideoInfo resolve(String url) {
        VideoInfo videoInfo = new VideoInfo() {
            {
                title = "Vimeo";
                videoId =  url.substring(url.lastIndexOf("/") + 1);
                thumbnailUrl = String.format(Locale.US, "https://i.vimeocdn.com/video/%s_640.jpg", url.substring(url.lastIndexOf("/") + 1));
            }
        };
        return videoInfo;
    }

    @Override
    public boolean matches(String url) {
        if(url.contains("vimeo.com")){
            return true;
        }
        return false;
    }
}
