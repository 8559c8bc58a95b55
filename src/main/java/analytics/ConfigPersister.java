/*
 * Bundles several unrelated callbacks in one class, each casting the single source object to the
 * type it expects; the kind field is consulted only by apply. For the analytics flow, apply with
 * kind 0 is the map step of fetchConfig: it writes the fetched config to SharedPreferences,
 * replaces the repository's in-memory copy and updates the app's threshold, then passes the config
 * on. The other entry points serve topic subscription, an external-settings stream and a
 * crash-reporting hookup, and each needs the constructor to have been given the matching source
 * type.
 */
package analytics;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;

import app.books.ExternalSystemsManager;
import books.BookService;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Objects;

import qb.i0_2;
import qb.j0_2;
import qb.l0_2;

import kotlin.jvm.internal.Intrinsics;

public final class
ConfigPersister
    implements io.reactivex.functions.Function,
               kb.a_2.a_3,
               com.google.android.gms.tasks.SuccessContinuation,
               io.reactivex.functions.BiConsumer
{
    /**
     * Selects the apply branch: 0 persists an analytics config, and any other value parses a book
     * page result.
     */
    public final int kind;

    /**
     * Its runtime type must match the method that will run; a mismatch surfaces as a
     * ClassCastException at the cast.
     */
    public final Object source;

    @Override
    public com.google.android.gms.tasks.Task then(Object o)
    {
        final String topic = (String) this.source;
        final l0_2 subscriber = (l0_2) o;
        final com.google.firebase.messaging.a_2 p = FirebaseMessaging.p;

        Objects.requireNonNull(subscriber);

        // Queues a topic operation and hands back the task completed for it
        final i0_2 operation = new i0_2("S", topic);

        final j0_2 store = subscriber.h;

        // The store is locked while the operation's key is recorded into it.
        synchronized (store) {
            store.a.a(operation.c);
        }

        final com.google.android.gms.tasks.TaskCompletionSource completionSource = new com.google.android.gms.tasks.TaskCompletionSource<>();

        // Locking the map makes creating a key's queue and appending to it atomic with respect to
        // other callers; each key maps to an ArrayDeque of pending completion sources, created on
        // first use.
        synchronized (subscriber.e) {
            final String key = operation.c;
            ArrayDeque queue;

            if (subscriber.e.containsKey(key)) {
                queue = (ArrayDeque) subscriber.e.getOrDefault(key, null);
            } else {
                queue = new ArrayDeque<>();
                subscriber.e.put(key, queue);
            }

            queue.add(completionSource);
        }

        final Task task = completionSource.getTask();

        subscriber.f();

        return task;
    }

    @Override
    public void accept(final Object result, final Object error)
    {
        final ExternalSystemsManager externalSystemsManager = (ExternalSystemsManager) source;
        final JsonElement externalSystemConfiguration = (JsonElement) result;
        final Throwable e = (Throwable) error;

        Intrinsics.checkNotNullParameter(externalSystemsManager, "this$0");

        // A null result, as when the BiConsumer receives an error, emits nothing, and the error
        // argument is not used.
        if (externalSystemConfiguration != null) {
            externalSystemsManager.settingsSubject.onNext(externalSystemConfiguration);
        }
    }

    @Override
    public void
    b(
        final kb.b_2 provider
    )
    {
        final na.c_2 crashlyticsCore = (na.c_2) this.source;

        // Fails fast with a NullPointerException if the source was null.
        Objects.requireNonNull(crashlyticsCore);

        a8.y_2.b
            .e("Crashlytics native component now available.");

        crashlyticsCore.b.set(((na.a_2) provider.get()));
    }

    @Override
    public Object
    apply(
        final Object response
    )
        throws IOException
    {
        switch(kind) {
            case 0: {
                final AnalyticsConfigRepository analyticsConfigRepository = (AnalyticsConfigRepository) source;
                final AnalyticsConfig analyticsConfig1 = (AnalyticsConfig) response;

                Intrinsics.checkNotNullParameter(analyticsConfigRepository, "this$0");
                Intrinsics.checkNotNullParameter(analyticsConfig1, "it");

                final SharedPreferences sp = analyticsConfigRepository.prefs;

                Intrinsics.checkNotNullExpressionValue(sp, "storage");

                final SharedPreferences.Editor editor = sp.edit();

                Intrinsics.checkNotNullExpressionValue((editor), "editor");

                // Serialization runs before the cache is updated, so if toJson throws,
                // cachedConfig and the threshold keep their old values and the error reaches
                // onErrorReturn.
                editor.putString("config",
                        analyticsConfigRepository.jsonAdapter.toJson(analyticsConfig1));

                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously, so disk write failures do not reach this stream.
                editor.apply();

                analyticsConfigRepository.cachedConfig
                        = analyticsConfig1;

                // Keeps the app's tracking settings in step with the newly cached config, as the
                // repository's restore does.
                analyticsConfigRepository.appState.trackingSettings.readTrackThreshold
                        = analyticsConfig1.readTrackThreshold;

                // Returned unchanged, so subscribers receive exactly the config that was stored.
                return analyticsConfig1;
            }


            default: {

                // Every kind other than 0 lands here, so the source must then be a BookService.
                final BookService bookService = (BookService) source;

                final JsonElement b = (JsonElement) response;

                Intrinsics.checkNotNullParameter(bookService, "this$0");
                Intrinsics.checkNotNullParameter(b, "result");

                return bookService.parseBookPagedResult(b);
            }


        }
    }

    public ConfigPersister(Object source, int kind)
    {
        this.kind = kind;
        this.source = source;
    }
}
