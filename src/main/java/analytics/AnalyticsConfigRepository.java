package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import app.ads.RemoteConfigService;
import app.remoteconfig.AppConfiguration;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serves the analytics config from memory for up to 30 minutes, falling back to a network fetch.
 */
public final class
AnalyticsConfigRepository
{
    public final RemoteConfigService remoteConfig;

    public final AppConfiguration appState;

    public final long cacheTtlMillis;

    public final SharedPreferences prefs;

    public final JsonAdapter<AnalyticsConfig> jsonAdapter;

    public AnalyticsConfig cachedConfig;

    public AnalyticsConfigRepository(
        Context context,
        RemoteConfigService remoteConfig_,
        AppConfiguration appState_
    )
    {
        Intrinsics.f((context), "context");

        this.remoteConfig = remoteConfig_;
        this.appState = appState_;
        // 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
        this.cacheTtlMillis = 30L * 60L * 1_000L;
        this.prefs = context.getSharedPreferences("KymAnalyticsConfig", 0);

        final Moshi.Builder moshiBuilder = new Moshi.Builder();

        moshiBuilder.c(new vn.b_2());

        this.jsonAdapter
            = new Moshi(moshiBuilder).a(AnalyticsConfig.class);

        // Restores the persisted config so a cold start can skip the fetch.
        boolean contains = this.prefs
            .contains("config");

        if (contains) {

            AnalyticsConfig loadedConfig = null;

            try {
                final SharedPreferences preferences = prefs;

                final String getString = preferences
                        .getString("config", ((String) null));

                if(getString != null) {
                    final AnalyticsConfig analyticsConfig
                        = jsonAdapter.fromJson(getString);

                    if (analyticsConfig != null) {
                        appState_.trackingSettings.readTrackThreshold
                            = analyticsConfig.readTrackThreshold;

                        loadedConfig = analyticsConfig;
                    }


                    // Assigned only when a string was stored; a fromJson result of null leaves the
                    // cache null.
                    cachedConfig = loadedConfig;
                }



            } catch (Exception exception) {
                cv.a_2.a_3 logger = cv.a_2.a;

                logger.o("KymAnalyticsConfigRepository");

                logger.d(exception);
            }
        }
    }

    public final yo.u_2<AnalyticsConfig> fetchConfig() {

        {

            final AnalyticsConfig analyticsConfig = this.cachedConfig;
            final long currentTimeMillis
                = System.currentTimeMillis();

            // Fresh only while loadedAt lies within the last 30 minutes; a config loaded exactly
            // 30 minutes ago is refetched.
            if (analyticsConfig != null
                    && analyticsConfig.loadedAt
                    > currentTimeMillis - cacheTtlMillis) {

                final yo.u_2
                r7 = yo.u_2.s(analyticsConfig);

                return r7;
            }


            {
                final RemoteConfigService service = this.remoteConfig;

                Objects.requireNonNull(service);

                final yo.u_2 _0
                    =  yo.u_2.r(new TrackingConfigFetcher(service));

                // The fetch runs on the scheduler up.a_2.c, not on the caller's thread.
                final yo.u_2 _2
                    = _0.F(up.a_2.c);

                final bp.h_2 f
                    = new ConfigPersister(this, 0);

                final yo.u_2 _3
                        = _2.t(f);

                // On failure, falls back to the config captured above, which may be stale or null.
                final bp.h_2 f2
                    = new ResponseMapper(analyticsConfig, 0);

                final yo.u_2 ret
                        = _3.w(f2);

                    return (yo.u_2)ret;
            }


        }


    }
}
