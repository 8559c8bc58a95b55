/*
 * Opens the ExternalSystemsManager cache file from app-private storage and parses it as JSON,
 * closing the reader whether parsing succeeds or throws. ExternalSystemsManager runs it on the io
 * scheduler during construction.
 */
package app.books;

import kotlin.io.CloseableKt;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

public final class CacheFileReader implements Callable<JsonElement> {
    public final ExternalSystemsManager manager;
    public CacheFileReader(ExternalSystemsManager externalSystemsManager) {
        manager = externalSystemsManager;
    }

    @Override
    public final JsonElement call() throws FileNotFoundException {
        ExternalSystemsManager manager = this.manager;
        // openFileInput throws FileNotFoundException when the file does not exist yet, and that
        // error reaches the Single's subscriber.
        InputStreamReader reader = new InputStreamReader(manager.context.openFileInput(manager.cacheFileName));
        JsonElement parseReader;
        try {
            parseReader = JsonParser.parseReader(reader);
        } catch (Throwable th) {
            try {
                // The original error is rethrown after closeFinally closes the reader; a failure
                // during close is attached to it instead of replacing it.
                throw th;
            } finally {
                CloseableKt.closeFinally(reader, th);
            }
        }
        CloseableKt.closeFinally(reader, null);
        return parseReader;
    }
}
