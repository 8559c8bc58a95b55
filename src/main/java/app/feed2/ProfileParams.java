/*
 * HashMap preset with one entry, socialProfileId, set to the feed profile's id as read at
 * construction.
 */
package app.feed2;

import java.util.HashMap;

public final class ProfileParams extends HashMap<String, String> {

    public ProfileParams(ProfileFeed feed) {
        super();
        put("socialProfileId", feed.profile.profileId);
    }

}
