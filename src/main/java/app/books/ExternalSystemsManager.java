/*
 * Keeps the registered login providers and the JSON settings that decide which of them appear in
 * the sign-in and manage-account menus. Construction reads the cache file on the io scheduler and
 * hands the outcome to ConfigPersister. It also fetches bookmarks when a default service exists
 * and subscribes to network events through a filter. Menu lookups read the latest settings value
 * and keep only providers registered through addItem whose id is listed. Each kept provider's
 * logged-in flag comes from the isPrimary entry. Until a settings value is present, every menu is
 * empty.
 */
package app.books;

import android.content.Context;
import android.content.Intent;

import analytics.ConfigPersister;

import app.auth2.LoginProvider;
import app.bookmarks.BookmarksConsumer;
import app.bus.EventBus;
import app.core.ServiceRepository;
import events.NetworkEvent;
import app.service2.BookmarksProvider;
import app.ui.ExternalSystemsHandler;
import app.ui.ResultConsumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Single;

public final class ExternalSystemsManager {
    public final Context context;
    public String cacheFileName;
    public final io.reactivex.subjects.BehaviorSubject<JsonElement> settingsSubject;
    public final LinkedHashMap actions;
    public boolean hasAccount;

    public ExternalSystemsManager(Context context, ServiceRepository serviceManager) {
        this.context = context;
        // The cache file is named after this class's simple name, so renaming the class changes
        // which file is read.
        this.cacheFileName = ExternalSystemsManager.class.getSimpleName();
        this.settingsSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.actions = new LinkedHashMap(3);
        CacheFileReader readFile = new CacheFileReader(this);
        Single cacheSingle = new io.reactivex.internal.operators.single.SingleFromCallable<>(readFile).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // BiConsumerSingleObserver passes either the parsed JSON or the error, such as a missing
        // file, to ConfigPersister.
        cacheSingle.subscribe(new io.reactivex.internal.observers.BiConsumerSingleObserver<>(new ConfigPersister(this, 3)));
        if (serviceManager.getDefaultService() != null) {
            Single bookmarks = BookmarksProvider.getBookmarks();
            BookmarksConsumer cloudBookmarksConsumer = new BookmarksConsumer(this);
            bookmarks.subscribe(new io.reactivex.internal.observers.BiConsumerSingleObserver<>(cloudBookmarksConsumer));
        }
        io.reactivex.Flowable networkStateEventlogic = EventBus.instance.observe(NetworkEvent.class);
        ResultConsumer usernameChanged = new ResultConsumer(this, 4);
        // Network events reach ExternalSystemsHandler only when the ResultConsumer predicate,
        // built with this manager and tag 4, lets them through.
        new io.reactivex.internal.operators.flowable.FlowableFilter<>(networkStateEventlogic, usernameChanged).subscribe(new ExternalSystemsHandler(this, 4));
    }

    public final Map<String, LoginProvider> getMenuItems(String menuKey) {
        JsonElement menuSettings = settingsSubject.getValue();
        // No settings value has been emitted yet, so callers see no providers at all.
        if (menuSettings == null) {
            return (Map) kotlin.collections.MapsKt.emptyMap();
        }
        // The settings must contain ui.<menuKey>.externalSystems as an array, and each element
        // needs a name string and an isPrimary boolean.
        JsonArray defaultElement = menuSettings.getAsJsonObject().getAsJsonObject("ui").getAsJsonObject(menuKey).getAsJsonArray("externalSystems");
        Map<String, LoginProvider> result = new LinkedHashMap(actions.size());
        HashMap settingsNamesMap = new HashMap();
        Iterator iterator = defaultElement.iterator();
        while (iterator.hasNext()) {
            JsonElement jsonElement = (JsonElement) iterator.next();
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonElement nameElement = jsonObject.get("name");
            String name = nameElement.getAsString();
            JsonElement primaryElement = jsonObject.get("isPrimary");
            Boolean isPrimary = primaryElement.getAsBoolean();
            // If a name appears twice in the array, the later isPrimary value wins.
            settingsNamesMap.put(name, isPrimary);
        }
        Collection<LoginProvider> values = actions.values();
        Iterator valuesIterator = values.iterator();
        // Output order follows registration order in actions, not JSON order, and providers not
        // named in the settings are left out; for example, actions A,B,C with settings [C true, A
        // false] give {A logged out, C logged in}.
        while (valuesIterator.hasNext()) {
            LoginProvider next = (LoginProvider) valuesIterator.next();
            if (settingsNamesMap.containsKey(next.getId())) {
                Boolean installedViaSettings = (Boolean) settingsNamesMap.get(next.getId());
                // The flag is set on the shared provider objects in actions, so building one menu
                // overwrites flags set while building the other.
                next.setLoggedIn(installedViaSettings != null ? installedViaSettings : false);
                result.put(next.getId(), next);
            }
        }
        return result;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded only to providers listed in the manage-account menu, and
        // each one gets every result.
        Iterator iterator = getManageAccountItems().values().iterator();
        while (iterator.hasNext()) {
            ((LoginProvider) iterator.next()).handleActivityResult(requestCode, resultCode, data);
        }
    }

    public final LoginProvider getAccountAction(String key) {
        return getManageAccountItems().get(key);
    }

    public final boolean isSingleSignInOnly() {
        // The result is true only when exactly one sign-in provider is listed and it is enabled;
        // the sign-in map is rebuilt on each call, so it is built twice here.
        if (getSignInItems().values().size() != 1) {
            return false;
        }
        Iterable<LoginProvider> signInActions = getSignInItems().values();
        return kotlin.collections.CollectionsKt.first(signInActions).isEnabled();
    }

    public final Map<String, LoginProvider> getSignInItems() {
        return getMenuItems("signIn");
    }

    public final Map<String, LoginProvider> getManageAccountItems() {
        return getMenuItems("manageAccount");
    }

    public final void addItem(LoginProvider accountAction) {
        // A provider with an existing id replaces the earlier one but keeps that id's original
        // position in the LinkedHashMap.
        actions.put(accountAction.getId(), accountAction);
    }

    public enum AccountIntent {
        signup, sharing
    }
}
