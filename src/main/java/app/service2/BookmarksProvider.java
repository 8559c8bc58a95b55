/*
 * Issues a GET to profile/ExternalSystems on the default service and returns the raw JSON Single;
 * the same response is what JsonMapper2 and ServiceAccounts read.
 */
package app.service2;

import app.core.Services;

import com.evsanor.pressreader.android.core.net.RestRequest;
import com.google.gson.JsonElement;

import io.reactivex.Single;

/**
 * Loads the external-system settings of the default service: the "ui" menus and their
 * externalSystems.
 */
public final class BookmarksProvider {
    private BookmarksProvider() {
    }

    public static Single<JsonElement> getBookmarks() {
        return new RestRequest(Services.getDefaultService(), "profile/ExternalSystems").get();
    }
}
