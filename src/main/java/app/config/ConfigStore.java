/*
 * Keeps config entries in a JSON file of the form {"config":[...]} in the app's private files
 * directory and publishes them grouped by ConfigGroup. The constructor loads the file at once, and
 * save goes through DispatchingListener. Each successful read emits a map to configSubject, whose
 * latest value new subscribers get on subscribing.
 */
package app.config;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.registration.DispatchingListener;
import io.reactivex.subjects.BehaviorSubject;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The config kept in a file of the app: loaded when created, replaced by save, and published
 * grouped to configSubject each time.
 */
public final class ConfigStore {
    public final Context context;
    public final CoroutineDispatcher dispatcher;
    public final String fileName = "config_store.json";
    public final BehaviorSubject<Map<ConfigGroup, List<ConfigEntry>>> configSubject = BehaviorSubject.create();

    public ConfigStore(Context context, CoroutineDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
        load();
    }

    /** Writes the entries to the file, then publishes them grouped. */
    public final void save(List<ConfigEntry> entries) throws java.io.IOException {
        new DispatchingListener(this, 0).accept(entries);
    }

    public final void load() {
        // Without a file nothing is emitted, so configSubject stays empty until a save.
        if (!context.getFileStreamPath(fileName).exists()) {
            return;
        }
        List<ConfigEntry> entries = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(context.getFileStreamPath(fileName)), "UTF-8")) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement element : root.getAsJsonArray("config")) {
                entries.add(ConfigEntry.fromJson(element.getAsJsonObject()));
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
            return;
        }
        // LinkedHashMap keeps groups in first-seen order: entries (a,k1), (b,k2), (a,k3) give
        // {a:[k1,k3], b:[k2]}.
        Map<ConfigGroup, List<ConfigEntry>> map = new LinkedHashMap<>();
        for (ConfigEntry entry : entries) {
            List<ConfigEntry> group = map.get(entry.group);
            if (group == null) {
                group = new ArrayList<>();
                map.put(entry.group, group);
            }
            group.add(entry);
        }
        configSubject.onNext(map);
    }
}
