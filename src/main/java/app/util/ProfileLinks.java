/*
 * Builds a Twitter profile URL by appending the screen name to the site root, without encoding it.
 */
package app.util;

/** The web page of a Twitter user's profile. */
public final class ProfileLinks {

    private ProfileLinks() {
    }

    public static String profileUrl(String screenName) {
        return "https://twitter.com/" + screenName;
    }
}
