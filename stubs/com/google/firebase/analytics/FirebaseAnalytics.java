// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (not served). It accepts events, the
// user id and user properties and keeps them in the process only: nothing is sent. a = its internal
// object (app.analytics.internal.AnalyticsInternals, the name the callers use), which holds them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.analytics.internal.AnalyticsInternals;
import app.analytics.internal.SetUserIdTask;
import app.analytics.internal.SetUserPropertyTask;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final AnalyticsInternals a = new AnalyticsInternals();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only logs the event, and only when verbose logging is on for this tag; the real SDK queues
     * the event for upload.
     */
    public void logEvent(String name, Bundle params) {
        if (Log.isLoggable("AnalyticsStub", Log.VERBOSE)) {
            Log.v("AnalyticsStub", "event " + name + " " + params);
        }
    }

    public void setUserId(String id) {
        a.submit(new SetUserIdTask(a, id));
    }

    public void setUserProperty(String name, String value) {
        a.submit(new SetUserPropertyTask(a, null, name, value, false));
    }

    public static final class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String PURCHASE = "purchase";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String VALUE = "value";

        private Param() {
        }
    }
}
