/*
 * Plain holder for a resolved video's ID, title and thumbnail URL.
 */
package videosource;

public class VideoInfo {
    public String videoId;
    public String title;
    public String thumbnailUrl;

}
