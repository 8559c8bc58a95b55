/*
 * Cancellable pool task that fetches one file. The URLs are tried in order, and the first fetch
 * that succeeds ends the loop. Each fetch streams into a ".part" file beside the target and
 * renames it over the target only after the whole body has arrived. The progress listener hears
 * every buffer, and the completion listener is called once with the result, unless the task was
 * cancelled, in which case no listener is called.
 */
package app.download4;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.TaskExecutor;
import app.di3.AppComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Downloads one file of a library item: the URLs are tried in order until one answers, the body
 * is written next to the target file and moved into place once complete, and the listeners hear
 * the progress and the result.
 */
public final class DownloadRequest extends TaskExecutor.CancellableTask {
    /** Failed downloads since the reader last reset it. */
    public static int counter;

    public final int priority;
    public List<String> urls;
    public final File file;
    public final Object item;
    /**
     * The listeners are atomic references, so another thread can set or clear them while run reads
     * them; a null listener is skipped.
     */
    public final AtomicReference<DownloadFinishedCallback> completionListener = new AtomicReference<>();
    /** The completion listener, under the name the masthead requests use. */
    public final AtomicReference<DownloadFinishedCallback> callback = completionListener;
    public final AtomicReference<DownloadProgressCallback> progressListener = new AtomicReference<>();

    public DownloadRequest(int priority, List<String> urls, File file, Object item) {
        this.priority = priority;
        this.urls = urls;
        this.file = file;
        this.item = item;
    }

    @Override
    public void run() {
        boolean success = false;
        // A null list counts as a failure: no URL is tried and the listener hears false.
        List<String> candidates = urls;
        if (candidates != null) {
            for (String url : candidates) {
                if (isCancelled()) {
                    return;
                }
                // Null or empty URLs are skipped, and a URL that fails moves on to the next.
                if (url != null && !url.isEmpty() && fetch(url)) {
                    success = true;
                    break;
                }
            }
        }
        // A cancel during the last fetch skips both the failure count and the listener call.
        if (isCancelled()) {
            return;
        }
        if (!success) {
            counter++;
        }
        DownloadFinishedCallback listener = completionListener.get();
        if (listener != null) {
            // The parts of one item finish one at a time, so each merges its flag into the item's
            // flags without losing another's.
            synchronized (item) {
                // On failure the listener still gets the target file, which holds no new content.
                listener.onFinished(success, file);
            }
        }
    }

    private boolean fetch(String url) {
        // The body goes to name.part, so an interrupted download never leaves a half-written file
        // under the real name.
        File partial = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 fails this URL without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength returns -1 when the server sends no length, and that -1 is passed
            // on as the total.
            long total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        // A cancel in the middle of the body returns false, and the finally block
                        // deletes the partial file.
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    DownloadProgressCallback progress = progressListener.get();
                    if (progress != null) {
                        // Called after every buffer: a 40000-byte file reports 16384, then 32768,
                        // then 40000.
                        progress.onProgress(done, total);
                    }
                }
            }
            // The old target is deleted first because renameTo may not replace an existing file;
            // if the delete or the rename fails, this URL counts as failed.
            return (!file.exists() || file.delete()) && partial.renameTo(file);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return false;
        } finally {
            // After a successful rename the partial file no longer exists, so this only removes
            // what a failed or cancelled fetch left.
            partial.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Shows the message on the main thread.
     */
    public static void showError(int messageId) {
        // Toasts need the main thread, so the call is posted to the main looper and may run after
        // showError returns; it uses the application context.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(AppComponent.getInstance().appContext, messageId, Toast.LENGTH_LONG).show());
    }

    public interface DownloadFinishedCallback {
        void onFinished(boolean success, File file);
    }

    public interface DownloadProgressCallback {
        void onProgress(long bytesDownloaded, long totalBytes);
    }
}
