/*
 * Uploads a local file to Azure Blob Storage as a block blob with an HTTP PUT, using the bearer
 * token that TokenResultHandler holds. upload wraps the blocking put in a Single, which does the
 * work only when subscribed and runs on whichever scheduler the caller chooses. put joins the base
 * URL and the encoded file name, streams the file as the request body, and returns that URL when
 * the status is below 400. hasToken lets callers check for a token before uploading, and put
 * checks again itself.
 */
package app.util;

import android.net.Uri;

import app.oauth.TokenResultHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Single;

/**
 * Uploads a file with the client-credentials token that TokenResultHandler keeps; the result is
 * the URL of the uploaded file.
 */
public final class OAuthClient {
    public static final String FILE_UPLOAD_URL = "https://<storage-account>.blob.core.windows.net/<container>/";

    public final boolean hasToken() {
        return TokenResultHandler.getAccessToken() != null;
    }

    public final Single<String> upload(String baseUrl, File file) {
        // Uri.encode also encodes slashes and spaces, so the file name stays one path segment. The
        // base URL must therefore end with a slash.
        return Single.fromCallable(() -> put(baseUrl + Uri.encode(file.getName()), file));
    }

    private static String put(String url, File file) throws IOException {
        String token = TokenResultHandler.getAccessToken();
        // The token is read when the Single runs, not when upload is called, so a token cleared in
        // between fails as an IOException through the Single.
        if (token == null) {
            throw new IOException("No access token");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Fixed-length streaming sends Content-Length up front, so the connection does not
            // buffer the whole file in memory.
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("Authorization", "Bearer " + token);
            connection.setRequestProperty("x-ms-version", "2020-04-08");
            connection.setRequestProperty("x-ms-blob-type", "BlockBlob");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (InputStream input = new FileInputStream(file); OutputStream output = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                // A 4xx or 5xx status becomes an IOException; the response body is not read.
                throw new IOException("Upload failed: HTTP " + status);
            }
            return url;
        } finally {
            // Runs on success and on failure alike, so the connection is released even when
            // streaming throws.
            connection.disconnect();
        }
    }
}
