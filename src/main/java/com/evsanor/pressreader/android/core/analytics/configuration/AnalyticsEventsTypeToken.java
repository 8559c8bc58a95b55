package com.evsanor.pressreader.android.core.analytics.configuration;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Keeps the generic type of the "analyticsEvents" map (service name to its configuration) for Gson.
 */
public final class AnalyticsEventsTypeToken extends TypeToken<HashMap<String, ServiceConfiguration>> {
}
