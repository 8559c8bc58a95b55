/*
 * Looks up a collection owner's full social profile through SocialProfileApi and unwraps the
 * server response into a ProfileInfo with ResponseMapper.RESPONSE, all as one Single.
 */
package app.util;

import app.profile.parse.ProfileInfo;
import app.service2.ResponseMapper;
import app.service2.SocialProfileApi;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;

/** The owner of a shared collection, looked up by id. */
public final class LibraryItem {
    private LibraryItem() {
    }

    /** The owner's social profile (social/profiles/{id}/full), whose profile id keys its collections. */
    @SuppressWarnings("unchecked")
    public static Single<ProfileInfo> fetchCollection(Service service, String ownerId) {
        // "full" is passed to the API as it stands. A failed request errors the Single before the
        // mapper runs.
        return SocialProfileApi.getSocialProfile(service, ownerId, "full").map(ResponseMapper.RESPONSE);
    }
}
