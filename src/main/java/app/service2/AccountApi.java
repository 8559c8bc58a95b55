/*
 * Wraps REST endpoints for the current account in RxJava types. Each static method builds a
 * RestRequest against the given Service, optionally sets a JSON body, and issues a GET or PUT. The
 * three update methods turn the PUT's Single into a Completable, so callers see only success or
 * failure. getUserInfo returns a Single that either maps the social profile alone or zips three
 * requests through MultiCallbackHandler. No state is kept between calls.
 */
package app.service2;

import android.text.TextUtils;

import app.registration.MultiCallbackHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import json.JsonHelper;
import profile.ProfileMapper;

public final class AccountApi {
    /**
     * A null currentPassword omits that field, and a null or empty newPassword omits its field, so
     * the body can be "{}". The returned Completable completes when the PUT succeeds and ignores
     * its value.
     */
    public static Completable changePassword(Service service, String currentPassword, String newPassword) {
        JsonObject jsonObject = new JsonObject();
        if (currentPassword != null) {
            jsonObject.addProperty("currentPassword", currentPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            jsonObject.addProperty("newPassword", newPassword);
        }
        RestRequest request = new RestRequest(service, "v1/accounts/current/password");
        request.body = jsonObject.toString();
        return Completable.fromSingle(request.put());
    }

    public static Single<UserInfo> getUserInfo(Service service) {
        // Device accounts skip both account endpoints, and the UserInfo comes from the social
        // profile only, mapped by ProfileMapper.
        if (service.isDeviceAccount()) {
            return SocialProfileApi.getCurrentProfile().map(new ProfileMapper(service, 0));
        }
        Single<JsonElement> profile = new RestRequest(service, "v1/accounts/current/profile").get();
        Single<JsonElement> notificationSettings = new RestRequest(service, "v1/accounts/current/notificationsettings").get();
        Single<JsonElement> socialProfile = SocialProfileApi.getCurrentProfile();
        MultiCallbackHandler handler = new MultiCallbackHandler(service);
        // zipArray subscribes to all three Singles and hands their results to the handler as one
        // array, in the order profile, notification settings, social profile. If any of the three
        // fails, the zipped Single fails.
        return Single.zipArray(Functions.toFunction(handler), profile, notificationSettings, socialProfile);
    }

    public static Completable updateEmail(Service service, UserInfo userInfo) {
        RestRequest request = new RestRequest(service, "v1/accounts/current/email");
        JsonHelper.JsonResponseBuilder jsonResponseBuilder = new JsonHelper.JsonResponseBuilder();
        String email = userInfo.email;
        jsonResponseBuilder.json.addProperty("email", email);
        request.setJsonBody(jsonResponseBuilder.json);
        Single single = request.put();
        return new CompletableFromSingle<>(single);
    }

    public static Completable updateNotificationSettings(Service service, Boolean enabled, Boolean enabled2) {
        RestRequest request = new RestRequest(service, "v1/accounts/current/notificationsettings");
        // The UserInfo built here is used only to produce the preferences JSON from the two flags.
        // Both Booleans are unboxed, so a null argument throws NullPointerException before any
        // request is sent.
        request.setJsonBody(new UserInfo("", "", "", "", enabled.booleanValue(), enabled2.booleanValue()).toPreferencesJson());
        Single single = request.put();
        return new CompletableFromSingle<>(single);
    }
}
