/*
 * Reads the hub section list from bundled JSON assets, one per hub variant, and caches each one in
 * the Companion singleton. getPubHubConfiguration picks the variant from the OEM and explore
 * flags. The matching synchronized getter loads that variant on first use. load parses the "items"
 * array into Section objects through parseSection and a case-insensitive enum lookup. A failed
 * load still yields a configuration, which is cached like a parsed one, so a bad asset is not read
 * again.
 */
package com.evsanor.pressreader.android.publications.model;

import android.content.Context;

import app.di3.AppComponent;
import app.remoteconfig.AppConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The sections of the publications hub, in display order. Three configurations exist: the default
 * one, the OEM home and the OEM explorer; each is read once from its bundled file. A missing or
 * unreadable file gives a single "All" section sorted by order.
 */
public final class PubHubConfiguration {
    /**
     * The one shared instance all access goes through; its synchronized getters lock on it.
     */
    public static final Companion Companion = new Companion();

    private final List<Section> items;

    public PubHubConfiguration(List<Section> items) {
        this.items = items;
    }

    public final List<Section> getItems() {
        return items;
    }

    public static final class Companion {
        private static final String CONFIG_FILE_PREFIX = "pubhub_";
        private static final String CONFIG_FILE_SUFFIX = ".json";

        /**
         * Each cache is filled on first use and never cleared, so it is null only before that.
         */
        private PubHubConfiguration defaultConfig;
        private PubHubConfiguration oemHome;
        private PubHubConfiguration oemExplorer;

        private Companion() {
        }

        /**
         * Reads pubhub_default.json on the first call. Later calls return the cached object, even
         * when that object is the fallback.
         */
        public final synchronized PubHubConfiguration getDefault() {
            if (defaultConfig == null) {
                defaultConfig = load("default");
            }
            return defaultConfig;
        }

        /**
         * Follows the same lazy pattern as getDefault, for pubhub_oem_home.json.
         */
        public final synchronized PubHubConfiguration getOem_home() {
            if (oemHome == null) {
                oemHome = load("oem_home");
            }
            return oemHome;
        }

        /**
         * Follows the same lazy pattern, for pubhub_oem_explorer.json.
         */
        public final synchronized PubHubConfiguration getOem_explorer() {
            if (oemExplorer == null) {
                oemExplorer = load("oem_explorer");
            }
            return oemExplorer;
        }

        /** The configuration of the hub outside home mode: OEM explorer, OEM home or default. */
        public final PubHubConfiguration getPubHubConfiguration() {
            // The explore flag counts only when OEM is on. OEM with explore gives the explorer
            // config, OEM alone the home config, and no OEM the default.
            AppConfiguration config = AppComponent.getInstance().getConfig();
            if (config.getOem().isEnabled()) {
                return config.getExplore().isEnabled() ? getOem_explorer() : getOem_home();
            }
            return getDefault();
        }

        /**
         * Never returns null: any exception while opening, reading or parsing is logged and
         * replaced by a one-section fallback.
         */
        private static PubHubConfiguration load(String name) {
            try {
                Context context = AppComponent.getInstance().appContext;
                StringBuilder json = new StringBuilder();
                // try-with-resources closes the reader even when a read throws; the bytes are
                // decoded as UTF-8.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open(CONFIG_FILE_PREFIX + name + CONFIG_FILE_SUFFIX), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        json.append(line).append('\n');
                    }
                }
                // A file without an "items" array still succeeds and gives an empty section list,
                // not the fallback.
                JSONArray array = new JSONObject(json.toString()).optJSONArray("items");
                List<Section> sections = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Non-object entries and entries of unknown type are dropped, keeping the
                        // order of the remaining sections.
                        Section section = item != null ? parseSection(item) : null;
                        if (section != null) {
                            sections.add(section);
                        }
                    }
                }
                return new PubHubConfiguration(sections);
            } catch (Exception e) {
                Timber.w(e, "No publications hub configuration %s", name);
                // Mask 4091 sets every bit except 4. The masked constructor therefore gives type
                // All, mode Row, show_title and seeAll true, new, standout and combined false, and
                // null titles, cidFilter and subConfig. Only sort keeps the Sort.Order passed
                // here.
                return new PubHubConfiguration(Collections.singletonList(
                        new Section(null, null, Sort.Order, false, null, null, false, null, false, false, false, null, 4091, null)));
            }
        }

        /** An item of an unknown type is skipped; unknown mode or sort values fall back to the defaults. */
        private static Section parseSection(JSONObject json) {
            // type is required: a missing or unknown value skips the whole section.
            Type type = valueOf(Type.values(), json.optString("type"));
            if (type == null) {
                return null;
            }
            Mode mode = valueOf(Mode.values(), json.optString("mode"));
            // Unlike mode, a missing or unknown sort stays null instead of taking a default.
            Sort sort = valueOf(Sort.values(), json.optString("sort"));
            // optJSONObject gives null when the key is missing or not an object, and subConfig is
            // then null.
            JSONObject subConfig = json.optJSONObject("subConfig");
            // Defaults for absent keys: show_title and seeAll true; new, standout and combined
            // false. isNull is also true for a missing key, so an absent or null title,
            // title_res_key or cidFilter becomes null.
            return new Section(type, mode != null ? mode : Mode.Row, sort,
                    json.optBoolean("show_title", true),
                    json.isNull("title") ? null : json.optString("title", null),
                    json.isNull("title_res_key") ? null : json.optString("title_res_key", null),
                    json.optBoolean("seeAll", true),
                    CidFilter.fromValue(json.isNull("cidFilter") ? null : json.optString("cidFilter", null)),
                    json.optBoolean("new", false),
                    json.optBoolean("standout", false),
                    json.optBoolean("combined", false),
                    subConfig != null ? new SubConfig(valueOf(Sort.values(), subConfig.optString("sort"))) : null);
        }

        /**
         * A linear match on the constant name that ignores case, so "grid" finds Mode.Grid. An
         * empty or null name matches nothing and returns null.
         */
        private static <E extends Enum<E>> E valueOf(E[] values, String name) {
            for (E value : values) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return null;
        }
    }
}
