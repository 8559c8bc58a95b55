/*
 * A callable that loads one private JSON file on whichever thread runs it, opening the file
 * through the application context held by AppComponent.
 */
package files;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import app.di3.AppComponent;
import streams.StreamUtils;

/**
 * Reads a JSON file from the app's private files (a cache such as collections_cache) and parses
 * it. A missing or malformed file fails the call.
 */
public final class FileLoader implements Callable<JsonElement> {
    public final String fileName;
    public final int kind;

    public FileLoader(String fileName, int kind) {
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public JsonElement call() throws Exception {
        // Opening, reading and parsing happen in one expression, so a missing file, a read error
        // or invalid JSON all surface as the exception of call.
        return new JsonParser().parse(StreamUtils.read(AppComponent.getInstance().context.openFileInput(fileName)).toString());
    }
}
