/*
 * Process-wide image loader, created lazily as a singleton. Its ImageExecutor runs tasks with a
 * bounded queue of 128, and its pendingTasks map lets the executor cancel a view's earlier task.
 * cacheKey turns an image path into the file name the tasks use for their disk caches.
 */
package image.loader;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import app.core.TaskExecutor;

import logging.Logger;

public final class ImageLoaderManager extends TaskExecutor {

    public enum ScaleMode {
        None,
        Width,
        Height
    }

    public static ImageLoaderManager instance;

    /**
     * Map of latest task sent to executor by widget id.
     */
    public final ConcurrentHashMap<Integer, TaskExecutor.CancellableTask> pendingTasks = new ConcurrentHashMap<>();

    public ImageLoaderManager() {
        super("ImageLoaderManager-Default", coreCount * 2 + 1, coreCount * 4 + 1);

        final TimeUnit unit = TimeUnit.SECONDS;
        final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(128);
        final ThreadFactory factory = new NamedThreadFactory("ImageLoaderManager-Default");

        // Core and maximum size are both coreCount * 2, so the pool never grows past that; once
        // the 128-slot queue is full, ThreadPoolExecutor rejects further submissions.
        executor = new ImageExecutor(this, coreCount * 2, coreCount * 2, queue, factory);
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public static String cacheKey(String path) {
        path = path.replaceAll("http://[^/]+/", "/");
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e);
            md = null;
        }
        md.update(path.getBytes());
        // abs() drops the sign of the digest read as a signed number, and base 36 keeps the name
        // to digits and letters.
        return new BigInteger(md.digest()).abs().toString(36);
    }
}
