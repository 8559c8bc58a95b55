/*
 * Reads the external account linked to a service from profile/ExternalSystems, using a Gson that
 * binds only @Expose fields. getAccount returns whatever is cached on service.account; when
 * nothing is cached, it starts an asynchronous load whose result is written to that field on the
 * main thread. load and firstLinked send the request and pick the first system with a non-empty
 * externalId.
 */
package app.service2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The external account (a partner or library login) linked to the user of a service, read from
 * profile/ExternalSystems and kept on the service once known.
 */
public final class ServiceAccounts {
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private ServiceAccounts() {
    }

    /**
     * The account known for the service, or null while none is known; in that case it is loaded
     * and set on the service, so later orders find it there.
     */
    public static SubscriptionRepository.LinkedAccount getAccount(Service service) {
        if (service == null) {
            return null;
        }
        // While the account is null, every call starts a new load, so several calls before one
        // lands each send a request.
        if (service.account == null) {
            // The result is written through the main-thread scheduler; failures are only logged,
            // and the field stays null, so the next call tries again; the Disposable is not kept.
            load(service).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(account -> service.account = account, error -> timber.log.Timber.e(error));
        }
        // Read right after the load starts, and the result arrives later on the main thread, so a
        // call that started a load returns null.
        return service.account;
    }

    /** The library account of the user/library/profile response. */
    public static SubscriptionRepository.LinkedAccount libraryProfile(JsonElement element) {
        // Binds the whole element, not one externalSystems entry, as a single LinkedAccount.
        return gson.fromJson(element, SubscriptionRepository.LinkedAccount.class);
    }

    /** The first linked system that carries an external id; empty when there is none. */
    public static Maybe<SubscriptionRepository.LinkedAccount> load(Service service) {
        return new RestRequest(service, "profile/ExternalSystems").get().flatMapMaybe(ServiceAccounts::firstLinked);
    }

    static Maybe<SubscriptionRepository.LinkedAccount> firstLinked(JsonElement element) {
        JsonObject response = element.getAsJsonObject();
        // A missing array counts as no linked account and gives an empty Maybe.
        JsonArray systems = response.has("externalSystems") ? response.getAsJsonArray("externalSystems") : new JsonArray();
        for (JsonElement system : systems) {
            SubscriptionRepository.LinkedAccount account = gson.fromJson(system, SubscriptionRepository.LinkedAccount.class);
            // A JSON null entry parses to null and is skipped, as are systems without an external
            // id; later entries are not read once a match is found.
            if (account != null && !TextUtils.isEmpty(account.externalId)) {
                return Maybe.just(account);
            }
        }
        return Maybe.empty();
    }
}
