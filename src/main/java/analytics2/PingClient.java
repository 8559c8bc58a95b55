/*
 * Sends PingData to an analytics collector over HTTP and prints the reply. send picks the body
 * format from the endpoint. The ingest endpoint gets the ping's Gson tree flattened into form
 * fields, and any other endpoint gets the ping as one JSON string. The call blocks the calling
 * thread until the reply arrives. I/O failures and non-2xx replies are printed to standard output
 * and never reach the caller.
 */
package analytics2;

import app.util.Closeables;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.marfeel.compass.core.model.PingData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.Util;

import okhttp3.internal.connection.RealCall;

import okio.BufferedSource;

import kotlin.LazyKt;
import kotlin.Lazy;

import kotlin.text.Charsets;

public final class PingClient {
    public final OkHttpClient client;
    public final String baseUrl;
    /**
     * Gson is built on first use through GsonProvider, so creating a client does no serializer
     * setup.
     */
    public final Lazy gson;

    public PingClient(OkHttpClient httpClient) {
        this.client = httpClient;
        this.baseUrl = "https://events.newsroom.bi";
        MediaType.Companion.get(ContentType.TEXT.getType());
        this.gson = LazyKt.lazy(GsonProvider.instance);
    }

    public final void send(Endpoint path, PingData data) {
        Intrinsics.checkNotNullParameter(path, "path");
        // The ingest endpoint takes form data, the others take JSON.
        ContentType contentType = path == Endpoint.INGEST ? ContentType.FORM_DATA : ContentType.JSON;
        Request.Builder requestBuilder = new Request.Builder();
        // The base URL and endpoint path are joined with one slash. For example, INGEST posts to
        // the base URL followed by /ingest.php.
        requestBuilder.url(baseUrl + "/" + path.getPath());
        if (contentType == ContentType.FORM_DATA) {
            Object value = gson.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-gson>(...)");
            // Serializing to a tree exposes each top-level field. getAsJsonObject throws if the
            // serializer yields anything other than a JSON object.
            JsonObject json = ((Gson) value).toJsonTree(data).getAsJsonObject();
            FormBody.Builder formBuilder = new FormBody.Builder();
            Intrinsics.checkNotNullExpressionValue(json, "data");
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                Intrinsics.checkNotNullExpressionValue(entry, "json.entrySet()");
                String key = entry.getKey();
                JsonElement element = entry.getValue();
                String text;
                // Primitives are sent as plain text, so a string loses its quotes and a number
                // becomes its digits. Arrays, nested objects and JSON null are sent as JSON text.
                // For example, a list field a, b becomes ["a","b"], and a null field becomes the
                // text null.
                if (element.isJsonPrimitive()) {
                    text = element.getAsString();
                } else {
                    text = element.toString();
                }
                Intrinsics.checkNotNullExpressionValue(key, "key");
                Intrinsics.checkNotNullExpressionValue(text, "value");
                formBuilder.add(key, text);
            }
            requestBuilder.method("POST", formBuilder.build());
        } else {
            Object value = gson.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-gson>(...)");
            String json = ((Gson) value).toJson(data);
            RequestBody.Companion companion = RequestBody.Companion;
            Intrinsics.checkNotNullExpressionValue(json, "data");
            // The media type comes from the JSON entry, so the body is declared as UTF-8.
            requestBuilder.method("POST", companion.create(json, MediaType.Companion.parse(ContentType.JSON.getType())));
        }
        Request request = requestBuilder.build();
        Response response;
        try {
            // A transport failure is printed and the ping is dropped, with no retry.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            System.out.println((Object) e.toString());
            return;
        }
        try {
            try {
                // A non-2xx status becomes an IOException. The response is closed first, and the
                // exception then reaches the same print-only handler as transport errors.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                ResponseBody body = response.body();
                // Throws if the response carries no body.
                Intrinsics.checkNotNull(body);
                BufferedSource source = body.source();
                String text;
                try {
                    MediaType mediaType = body.contentType();
                    Charset charset;
                    if (mediaType == null) {
                        charset = null;
                    } else {
                        charset = mediaType.charset(Charsets.UTF_8);
                    }
                    // A byte-order mark decides the charset first, then the charset in the
                    // Content-Type header, and UTF-8 is the fallback.
                    text = source.readString(Util.readBomAsCharset(source, charset == null ? Charsets.UTF_8 : charset));
                } catch (Throwable e) {
                    // The source is closed on both the error path and the success path, and any
                    // pending error is passed along.
                    Closeables.closeFinally(source, e);
                    throw e;
                }
                Closeables.closeFinally(source, null);
                System.out.println((Object) text);
            } catch (Throwable e) {
                Closeables.closeFinally(response, e);
                throw e;
            }
            // The response is closed only after its body has been fully read.
            Closeables.closeFinally(response, null);
        } catch (IOException e) {
            System.out.println((Object) e.toString());
        }
    }
}
