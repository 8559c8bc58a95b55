/*
 * Builds the Gson instance used to serialize pings when it is first needed. The single shared
 * provider is handed to a Kotlin lazy holder, and each invocation registers the PingData
 * serializer before applying the app-wide Gson configuration.
 */
package analytics2;

import app.util.AppUtils;

import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.marfeel.compass.core.model.PingData;
import serialization.PingDataSerializer;

public final class GsonProvider
extends Lambda
implements Function0 {
    /**
     * A single stateless instance is enough because every invocation builds a fresh Gson from
     * scratch.
     */
    public static final GsonProvider instance = new GsonProvider();

    public GsonProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The adapter is registered before configureGson runs, so the configured builder already
        // carries it.
        GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(PingData.class, new PingDataSerializer());
        Intrinsics.checkNotNullExpressionValue(gsonBuilder, "GsonBuilder()\n\t\t\t.regist\u2026ediaPingDataSerializer())");
        return AppUtils.configureGson(gsonBuilder).create();
    }
}
