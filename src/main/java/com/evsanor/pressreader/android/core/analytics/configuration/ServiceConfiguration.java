/*
 * Gson fills these public fields by name. An event entry that omits enabled reads as false, since
 * that field is a primitive.
 */
package com.evsanor.pressreader.android.core.analytics.configuration;

import java.util.HashMap;

/**
 * One analytics service's entry of the "analyticsEvents" settings object, read by Gson: a switch
 * per event name, and the service default for events with no entry (null when absent).
 */
public final class ServiceConfiguration {
    public HashMap<String, EventConfiguration> events;
    public Boolean defaultEnabled;

    public static final class EventConfiguration {
        public boolean enabled;
    }
}
