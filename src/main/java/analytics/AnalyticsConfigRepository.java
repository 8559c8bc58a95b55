/*
 * Serves the tracking config with a two-level cache: an in-memory copy with a fixed lifetime and a
 * JSON copy in private SharedPreferences restored at construction. fetchConfig returns the memory
 * copy while it is fresh; otherwise it fetches from the server, persists and caches the result
 * through ConfigPersister, and on any failure emits the config that was cached when the call
 * began. Both the restore and each successful fetch copy readTrackThreshold into the shared
 * AppConfiguration's tracking settings.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import app.ads.RemoteConfigService;
import app.remoteconfig.AppConfiguration;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter((context), "context");

        this.remoteConfig = remoteConfig_;
        this.appState = appState_;
        // 30 minutes, that is 1,800,000 ms.
        this.cacheTtlMillis = 30L * 60L * 1_000L;
        this.prefs = context.getSharedPreferences("KymAnalyticsConfig", Context.MODE_PRIVATE);

        final Moshi.Builder moshiBuilder = new Moshi.Builder();

        moshiBuilder.add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory());

        this.jsonAdapter
            = moshiBuilder.build().adapter(AnalyticsConfig.class);

        // The restore runs only when a stored copy exists; otherwise cachedConfig stays null and
        // the first fetchConfig goes to the server.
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

                    // If the stored JSON parses to null, cachedConfig is set to null and the
                    // threshold is left untouched.
                    if (analyticsConfig != null) {
                        appState_.trackingSettings.readTrackThreshold
                            = analyticsConfig.readTrackThreshold;

                        loadedConfig = analyticsConfig;
                    }


                    cachedConfig = loadedConfig;
                }



            } catch (Exception exception) {
                // Malformed JSON or any other failure is only logged, under the tag set on the
                // next line; the repository is still built, with no cached config.
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;

                logger.tag("KymAnalyticsConfigRepository");

                logger.e(exception);
            }
        }
    }

    public final io.reactivex.Single<AnalyticsConfig> fetchConfig() {

        {

            final AnalyticsConfig analyticsConfig = this.cachedConfig;
            final long currentTimeMillis
                = System.currentTimeMillis();

            // Fresh means strictly newer than now minus the TTL; e.g. with now 5,000,000 the
            // cutoff is 3,200,000, so loadedAt 3,500,000 is served from memory and loadedAt
            // 3,200,000 triggers a fetch.
            if (analyticsConfig != null
                    && analyticsConfig.loadedAt
                    > currentTimeMillis - cacheTtlMillis) {

                final io.reactivex.Single
                r7 = io.reactivex.Single.just(analyticsConfig);

                return r7;
            }


            {
                final RemoteConfigService service = this.remoteConfig;

                Objects.requireNonNull(service);

                final io.reactivex.Single _0
                    =  io.reactivex.Single.fromCallable(new TrackingConfigFetcher(service));

                // The fetch runs on the scheduler Schedulers.io(), not on the caller's thread.
                final io.reactivex.Single _2
                    = _0.subscribeOn(io.reactivex.schedulers.Schedulers.io());

                final io.reactivex.functions.Function f
                    = new ConfigPersister(this, 0);

                final io.reactivex.Single _3
                        = _2.map(f);

                // The fallback holds the config read at the start of this call, which may be stale
                // or null, not any value cached later.
                final io.reactivex.functions.Function f2
                    = new ResponseMapper(analyticsConfig, 0);

                final io.reactivex.Single ret
                        = _3.onErrorReturn(f2);

                    return ret;
            }


        }


    }
}
