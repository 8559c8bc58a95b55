/*
 * Builds REST requests against the social profile endpoints: one reads the full profile of the
 * current user on the default service, the other sends an action path for a given user on a given
 * service through execute(). Both hand back the raw JSON reply unparsed.
 */
package app.service2;

import app.core.Services;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.google.gson.JsonElement;

import io.reactivex.Single;

import java.net.URLEncoder;

/** The social profile of the signed-in user (EnAccountNumber, ProfileId, ...). */
public final class SocialProfileApi {
    private SocialProfileApi() {
    }

    public static Single<JsonElement> getCurrentProfile() {
        return new RestRequest(Services.getDefaultService(), "social/profiles/current/full").get();
    }

    /** Runs a social action ("follow", "unfollow") on the profile of the given user. */
    public static Single<JsonElement> getSocialProfile(Service service, String userId, String action) {
        // The user id is URL-encoded so characters such as '/' or '&' stay inside one path
        // segment; action is appended as given.
        return new RestRequest(service, "social/profiles/" + URLEncoder.encode(userId) + "/" + action).execute();
    }
}
