/*
 * Contract for one video host: matches decides whether resolve should handle the URL.
 */
package videosource;

public interface VideoResolver {
    VideoInfo resolve(String url);
    boolean matches(String url);
}
