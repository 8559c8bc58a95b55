/*
 * Builds and sends one JSON HTTP call: callers set parameters, body and flags on a new instance,
 * then get, post, put, delete or execute return a Single that runs perform on subscribe. perform
 * first makes sure the default REST base is loaded, builds the URL with the query parameters and
 * the token, writes the body, and parses the reply or turns an error status into a JsonException.
 * Because buildUrl reads the fields only when the call runs, changes made after creating the
 * Single but before subscribing still take effect.
 */
package com.evsanor.pressreader.android.core.net;

import android.net.Uri;
import android.text.TextUtils;

import app.di3.AppComponent;
import app.download.ResourceEntry;
import app.service2.BaseUrlLoader;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import io.reactivex.Single;

/**
 * A JSON call to the REST API: the path is resolved against the given base URL, or the default
 * REST base, and the service's token goes along as accessToken. Every call yields the parsed reply.
 */
public class RestRequest {
    public final String baseUrl;
    public final Service service;
    public final String path;
    /**
     * Kept in insertion order, so query parameters appear in the URL in the order they were added;
     * adding a name again replaces its value in place.
     */
    public final Map<String, String> params = new LinkedHashMap<>();
    public String body;
    public String contentType = "application/json";
    /**
     * When set, sent as accessToken instead of the service's own token.
     */
    public String onlineToken;
    public boolean useContentProxy;
    public boolean retryOnFailure;
    public boolean external;
    /**
     * With external set, no token and no User-Agent are added, whatever this flag says.
     */
    public boolean authorize = true;

    public RestRequest(Service service, String path) {
        this(null, service, path);
    }

    public RestRequest(String baseUrl, Service service, String path) {
        this.baseUrl = baseUrl;
        this.service = service;
        this.path = path;
    }

    public static String languageTag(Locale locale) {
        return locale.toLanguageTag();
    }

    public final RestRequest addParameter(String name, Object value) {
        // Null values are skipped rather than sent as "null"; others go through String.valueOf, so
        // 3 becomes "3".
        if (value != null) {
            params.put(name, String.valueOf(value));
        }
        return this;
    }

    public final RestRequest addParam(String name, Object value) {
        return addParameter(name, value);
    }

    public final void setBody(JsonObject json) {
        // Stores the serialized text; a null object clears the body, which turns execute back into
        // a GET.
        body = json == null ? null : json.toString();
    }

    public final void setJsonBody(JsonObject json) {
        contentType = "application/json";
        setBody(json);
    }

    public final String buildUrl() {
        // An empty baseUrl falls back to the default REST base, and a still-missing default to "",
        // leaving only the path.
        String base = TextUtils.isEmpty(baseUrl) ? ResourceEntry.DEFAULT.value() : baseUrl;
        if (base == null) {
            base = "";
        }
        // A slash is added only when the base does not end with one and the path does not start
        // with one; for example base "a/b" and path "c" give "a/b/c".
        Uri.Builder builder = Uri.parse(base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // An explicit useContentProxy parameter takes precedence over the flag.
        if (useContentProxy && !params.containsKey("useContentProxy")) {
            builder.appendQueryParameter("useContentProxy", "true");
        }
        if (authorize && !external) {
            // onlineToken overrides the service token; with neither, no accessToken is sent at
            // all.
            String token = onlineToken != null ? onlineToken : AuthService.getAuthToken(service);
            if (!TextUtils.isEmpty(token)) {
                builder.appendQueryParameter("accessToken", token);
            }
        }
        return builder.build().toString();
    }

    public final Single<JsonElement> get() {
        return call("GET");
    }

    public final Single<JsonElement> post() {
        return call("POST");
    }

    public final Single<JsonElement> put() {
        return call("PUT");
    }

    public final Single<JsonElement> delete() {
        return call("DELETE");
    }

    /** A request with a body is posted, one without is a GET. */
    public final Single<JsonElement> execute() {
        return call(body != null ? "POST" : "GET");
    }

    public final Single<JsonElement> send() {
        return execute();
    }

    public final Single<JsonElement> toSingle() {
        return execute();
    }

    private Single<JsonElement> call(String method) {
        // fromCallable defers the call to subscription, so nothing is sent until subscribe and
        // each subscriber makes its own request.
        Single<JsonElement> single = Single.fromCallable(() -> perform(method));
        // retry(2, …) resubscribes at most twice, so up to three attempts, and only for errors
        // that are IOExceptions.
        return retryOnFailure ? single.retry(2, error -> error instanceof IOException) : single;
    }

    public final JsonElement perform(String method) throws IOException, JsonException {
        // The URL needs a base, so a call made before the resource list has arrived loads it
        // first.
        if (TextUtils.isEmpty(baseUrl) && TextUtils.isEmpty(ResourceEntry.DEFAULT.value())) {
            loadBase();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(buildUrl()).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            // Both timeouts are in milliseconds: 30 seconds each.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json, text/javascript, */*; q=0.01");
            connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            connection.setRequestProperty("Accept-Language", languageTag(Locale.getDefault()));
            if (!external) {
                connection.setRequestProperty("User-Agent", AppComponent.getInstance().appState.userAgent);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream output = connection.getOutputStream();
                try {
                    output.write(body.getBytes(StandardCharsets.UTF_8));
                } finally {
                    output.close();
                }
            }
            int status = connection.getResponseCode();
            // Error replies are read from the error stream, which may be null; read then yields
            // "".
            InputStream input = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(input, connection.getContentEncoding());
            if (status >= 400) {
                // Thrown only after the body is read, so the JsonException can carry the server's
                // code and message.
                throw error(status, text);
            }
            // A blank success body yields JsonNull instead of a parse error.
            if (TextUtils.isEmpty(text.trim())) {
                return JsonNull.INSTANCE;
            }
            return JsonParser.parseString(text);
        } finally {
            // Runs on every path, including thrown errors, so no connection is left open.
            connection.disconnect();
        }
    }

    /**
     * The default REST base comes with the server's resource list: a list this process has not
     * loaded yet (its load at the start failed or is still under way) is waited for or loaded.
     */
    private static void loadBase() throws IOException {
        // Locking on the shared services entry serializes concurrent loads so they do not run at
        // the same time.
        synchronized (ResourceEntry.SERVICES) {
            try {
                BaseUrlLoader.loadBaseUrls(AppComponent.getInstance().context, false);
            } catch (IOException e) {
                // IOExceptions pass through unchanged; anything else is wrapped, so callers handle
                // IOException alone.
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    private static String read(InputStream input, String encoding) throws IOException {
        if (input == null) {
            return "";
        }
        // Only gzip is unpacked; any other encoding is read as is.
        if ("gzip".equalsIgnoreCase(encoding)) {
            input = new GZIPInputStream(input);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Closing the gzip wrapper also closes the underlying stream.
            input.close();
        }
    }

    private static JsonException error(int status, String text) {
        String code = null;
        String message = null;
        try {
            // Code and message are looked up under several spellings; a body that is not a JSON
            // object leaves both null.
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                code = string(object, "code", "Code", "errorCode");
                message = string(object, "message", "Message", "error");
            }
        } catch (RuntimeException ignored) {
            // Text that fails to parse becomes the message itself.
            message = text;
        }
        // With no message, for example an empty body on a 404, the text falls back to "HTTP 404".
        return new JsonException(status, code, TextUtils.isEmpty(message) ? "HTTP " + status : message);
    }

    private static String string(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement value = object.get(name);
            // The first name holding a primitive wins, in the order given; objects, arrays and
            // JSON null are skipped.
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return null;
    }
}
