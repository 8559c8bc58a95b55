/*
 * Callable that opens the named file among the app's private files through the app component's
 * context, reads it whole with StreamUtils and returns the text parsed as a Gson JsonElement.
 */
package app.remoteconfig;

import app.di3.AppComponent;

import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import streams.StreamUtils;

/**
 * Reads a cached JSON file of the app's files folder by name.
 */
public final class CacheLoader implements Callable<Object> {
    public final int kind;
    public final String fileName;

    public CacheLoader(String fileName, int kind) {
        this.kind = kind;
        this.fileName = fileName;
    }

    @Override
    public final Object call() throws Exception {
        // Throws from call when the file cannot be opened or the text is not valid JSON, so
        // whoever runs the Callable receives that failure.
        return new JsonParser().parse(StreamUtils.read(AppComponent.getInstance().context.openFileInput(fileName)).toString());
    }
}
