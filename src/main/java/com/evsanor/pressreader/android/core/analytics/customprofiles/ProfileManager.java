/*
 * Loads analytics profiles, either one by ID or a list per issue, from REST endpoints, and keeps
 * them in string-keyed caches so repeated lookups skip the network. Single profiles are looked up
 * first in the EventTracker memory cache, then in the caller's cache, and only then fetched. Issue
 * lists are read from a persistent store and fetched only when it has no entry. Persistent entries
 * live in memory and as Gson JSON in the AnalyticProfiles preferences file, which every
 * PersistentCache shares.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.catalog.Issue;


import app.service2.ItemListMapper;
import app.service2.JsonMapper;

import app.listeners.ResultConsumer;

import androidx.collection.LruCache;

import io.reactivex.Single;

public final class ProfileManager {

    public final MemoryCache<String, EventTracker> memoryListCache = new MemoryCache<>();
    /**
     * Read by loadProfile, which returns an entry here as is when its profile version is high
     * enough.
     */
    public final MemoryCache<String, EventTracker> profileCache = new MemoryCache<>();
    public final PersistentCache<String, List<Profile>> issueListStore;
    public final PersistentCache<String, Profile> profileStore;
    /** The issue profile lists under the name the loader's success callback writes them. */
    public final PersistentCache<String, List<Profile>> profiles;

    public ProfileManager(Context applicationContext) {
        Type issueListDataType = new TypeToken<List<Profile>>() {
        }.getType();
        issueListStore = new PersistentCache<>(applicationContext, issueListDataType);
        // The same object as issueListStore, so anything written through one is read through the
        // other.
        profiles = issueListStore;
        profileStore = new PersistentCache<>(applicationContext, Profile.class);
    }

    /**
     * Returns a tracker from the memory cache, else from the caller's cache, else from the
     * network. With a cached version 3 and minVersion 5, both caches are passed over and the
     * profile is fetched; if that request fails, the version-3 profile is used instead of an
     * error.
     */
    public final Single<EventTracker> loadProfile(String profileId, long minVersion, Cache<String, Profile> cache) {
        EventTracker cached = profileCache.cache.get(profileId);
        if (cached != null && cached.profile.version >= minVersion) {
            return Single.just(cached);
        }

        Profile profile = cache.get(profileId);

        Single<Profile> profileSingle;
        if (profile != null && profile.version >= minVersion) {
            profileSingle = Single.just(profile);
        } else {
            // The ID is URL-encoded so characters such as "/" can't change the request path.
            Single request = new RestRequest(app.core.Services.getDefaultService(), "v1/analyticprofiles/" + URLEncoder.encode(profileId) + "/app").get();

            // On success, the fetched profile is written into the caller's cache before the
            // tracker is built.
            profileSingle = request.map(JsonMapper.PASS_THROUGH).doOnSuccess(new ConsumerAdapter(cache, profileId, 0));
            if (profile != null) {
                profileSingle = profileSingle.onErrorReturnItem(profile);
            }
        }

        return profileSingle.map(CustomProfileTransform.PROFILE_FACTORY);
    }


    public final Single<List<Profile>> loadIssueProfiles(Issue issue) {
        // The store key uses getDateString, while the request path below uses yyyyMMdd.
        String key = issue.getCid() + "/" + issue.getDateString();

        List<Profile> cached = issueListStore.get(key);
        // Only a missing entry triggers a request; a stored empty list counts as found and is
        // returned without one.
        if (cached == null) {
            String cid = issue.getCid();
            String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.getDate());

            Single request = new RestRequest(app.core.Services.getDefaultService(), "v1/analyticprofiles/issues/" + URLEncoder.encode(cid) + "/" + date).get();

            Single<List<Profile>> single = request.map(ItemListMapper.LIST_ITEMS).doOnSuccess(new ResultConsumer(this, key, 2));
            if (cached != null) {
                single = single.onErrorReturnItem(cached);
            } else {
                // A failed request yields an empty list instead of an error; since the success
                // callback doesn't run, nothing is stored, so the next call asks again.
                single = single.onErrorReturnItem(new ArrayList<>());
            }
            return single;
        } else {
            return Single.just(cached);
        }
    }

    public interface Cache<K, V> {
        V get(K key);

        void put(K key, V value);
    }

    public static final class MemoryCache<K, V> implements Cache<K, V> {

        /**
         * Holds up to 50 entries, each counting as one; past that, the least recently used entry
         * is evicted.
         */
        public LruCache<K, V> cache = new LruCache<>(50);

        @Override
        public final V get(K key) {
            return cache.get(key);
        }

        @Override
        public final void put(K key, V value) {
            cache.put(key, value);
        }
    }

    /**
     * Keys are strings because they double as preference keys; type tells Gson what to decode.
     */
    public static final class PersistentCache<K extends String, V> implements Cache<K, V> {

        public final LruCache<K, V> memory = new LruCache<>(50);
        public final Context context;
        public final Type type;

        public PersistentCache(Context context, Type type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public final V get(K key) {
            V obj = memory.get(key);
            if (obj == null) {
                String jsonStr = context.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE)
                        .getString(key, null);
                obj = null;
                // A missing or empty stored string, or JSON that fails to parse, gives null; a
                // parse failure is logged as a warning under the Analytic tag.
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        obj = new Gson().fromJson(jsonStr, type);
                    } catch (Exception e) {
                        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                        logger.tag("Analytic");
                        logger.w(e);
                        obj = null;
                    }
                }
                // Only a decoded value is kept in memory, so a miss reads the preferences again on
                // the next get.
                if (obj != null) {
                    memory.put(key, obj);
                }
            }
            return obj;
        }

        @Override
        public final void put(K key, V value) {
            memory.put(key, value);
            String json = new Gson().toJson(value);
            // apply saves in the background; meanwhile, reads through this cache are served from
            // memory.
            context.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE)
                    .edit().putString(key, json).apply();
        }
    }

}
