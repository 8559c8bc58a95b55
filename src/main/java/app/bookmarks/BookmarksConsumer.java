/*
 * A BiConsumer for a single-value fetch, where at most one of settings and error is set. On error
 * it only logs. On settings it pushes them to settingsSubject and then writes their JSON text to
 * the private cache file as UTF-8.
 */
package app.bookmarks;

import android.content.Context;

import app.books.ExternalSystemsManager;

import com.google.gson.JsonElement;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import io.reactivex.functions.BiConsumer;
import logging.Logger;

/**
 * Takes the external-system settings fetched from the server: publishes them to the manager and
 * writes them to the manager's cache file, which is read back on the next start.
 */
public final class BookmarksConsumer implements BiConsumer<JsonElement, Throwable> {
    public final ExternalSystemsManager manager;

    public BookmarksConsumer(ExternalSystemsManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(JsonElement settings, Throwable error) {
        if (error != null) {
            Logger.error(error);
            return;
        }
        // A null value with no error leaves both the subject and the file unchanged.
        if (settings == null) {
            return;
        }
        // Publishing comes first, so a failed file write still leaves the new settings in the
        // subject.
        manager.settingsSubject.onNext(settings);
        // MODE_PRIVATE replaces the file's old contents, and try-with-resources closes the writer
        // even when write throws.
        try (OutputStreamWriter writer = new OutputStreamWriter(
                manager.context.openFileOutput(manager.cacheFileName, Context.MODE_PRIVATE), StandardCharsets.UTF_8)) {
            writer.write(settings.toString());
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
