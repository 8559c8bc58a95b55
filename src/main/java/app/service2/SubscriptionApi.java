/*
 * Two GET requests on the default service whose JSON replies are narrowed to JsonObject before
 * they reach the caller.
 */
package app.service2;

import android.net.Uri;

import app.core.Services;

import com.evsanor.pressreader.android.core.net.RestRequest;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Links for managing a subscription: each answer is an action object with a "title" and
 * "params.url", the page the user is sent to.
 */
public final class SubscriptionApi {
    private SubscriptionApi() {
    }

    /** The behaviour profile a social account's subscription is managed under. */
    public static Single<JsonObject> fetchBehaviourProfile(String profileName) {
        // Uri.encode keeps the profile name within one path segment; getAsJsonObject throws when
        // the reply is not a JSON object, and the Single then fails.
        return new RestRequest(Services.getDefaultService(), "subscriptions/behaviourprofiles/" + Uri.encode(profileName)).get().map(json -> json.getAsJsonObject());
    }

    /** The manage link of the given subscription. */
    public static Single<JsonObject> getManageSubscription(String subscriptionId) {
        // Same pattern as the behaviour profile request, with the encoded subscription id between
        // "subscriptions/" and "/manage".
        return new RestRequest(Services.getDefaultService(), "subscriptions/" + Uri.encode(subscriptionId) + "/manage").get().map(json -> json.getAsJsonObject());
    }
}
