/*
 * Loads a publication issue's thumbnail for an ImageView. run first waits up to about 100 ms in 5
 * ms steps and gives up once the view is rebound or the task is cancelled. loadThumbnail then
 * reads a disk cache under store_thumbnail/, or downloads from the service's image base URL plus
 * the issue's URL parameters. A loaded bitmap is delivered through postBitmap. If nothing was
 * delivered and placeholders are off, a null image is posted instead.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.core.Service;

import app.core.FileStorage;
import app.database2.UpdateTask;
import network.ServiceUrls;

import logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

import io.reactivex.Completable;

import io.reactivex.schedulers.Schedulers;

import streams.StreamUtils;

public final class LoadIssueThumbnailTask extends ImageTask {
    public final IssueThumbnailParams issue;
    public boolean done;

    public LoadIssueThumbnailTask(ImageView imageView, IssueThumbnailParams issue) {
        super("LoadIssueThubmnailTask");

        this.issue = issue;
        // An empty weak reference makes placeholderView.get() null, so the placeholder show and
        // hide steps do nothing for this task.
        this.holder.placeholderView = new WeakReference<View>(null);
        // Binding on the URL parameters lets isBound detect when the view has been reused for
        // another issue.
        this.holder.bind(imageView, issue.getUrlParams(), issue.showPlaceholder);
    }

    public Bitmap decodeThumbnail(File thumbFile) {
        FileInputStream fileStream = null;
        try {
            if (thumbFile.exists() && thumbFile.length() > 0L) {
                fileStream = new FileInputStream(thumbFile);

                if (!isActive()) {
                    return null;
                }

                //1. Try to load from disk
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;

                return BitmapFactory.decodeFile(thumbFile.getAbsolutePath(), opts);
            }
        } catch (Exception e) {
            Logger.instance.log(e);
        } finally {
            StreamUtils.closeQuietly(fileStream);
        }
        return null;
    }

    public File thumbnailFile(IssueThumbnailParams issue) {
        String name = ImageLoaderManager.cacheKey(issue.getUrlParams());
        // The key's first character spreads files over subdirectories; a key starting with 'k'
        // goes under store_thumbnail/k.
        String sub = "store_thumbnail/" + name.charAt(0);
        return new File(FileStorage.getCacheSubdirectory(sub), name);
    }

    public Bitmap loadThumbnail() {
        if (!isActive()) {
            return null;
        }

        File thumbFile = thumbnailFile(issue);
        Bitmap bitmap = decodeThumbnail(thumbFile);

        if (!isActive()) {
            return null;
        }

        if (bitmap == null) {
            final Service s = issue.findService();
            // blockingGet waits for the base URL on this worker thread; without a service or a
            // base URL, no download happens.
            final String base = s == null ? null : ServiceUrls.imageBaseUrl(s).blockingGet();
            if (TextUtils.isEmpty(base)) {
                return null;
            }

            if (!isActive()) {
                return null;
            }

            String url = new StringBuilder(base).append(issue.getUrlParams()).toString();
            bitmap = loadBitmap(s, thumbFile, url);
        }

        if (bitmap != null && isActive()) {
            // When the stored size is missing, the thumbnail's width and height are saved into
            // position and priority and written back through UpdateTask on the io scheduler,
            // without waiting for it to finish.
            if (issue.newspaper.position <= 0 || issue.newspaper.priority <= 0) {
                issue.newspaper.position = bitmap.getWidth();
                issue.newspaper.priority = bitmap.getHeight();

                app.database2.IssueRepository subscriptions = app.di3.AppComponent.getInstance().getSubscriptions();
                final app.catalog3.Publication publication = issue.newspaper;
                Completable.fromAction(new UpdateTask(subscriptions, publication, 0)).subscribeOn(Schedulers.io()).subscribe();
            }

            if (!isActive()) {
                return null;
            }
            return bitmap;
        }

        return null;
    }

    public void deliver(Bitmap bitmap, IssueThumbnailParams issue) {
        if (!isActive()) {
            return;
        }

        if (issue.equals(this.issue)) {
            if (isActive()) {
                this.holder.postBitmap(bitmap, false);
                // done records delivery, so the finally block in run does not post an empty image
                // afterwards.
                this.done = true;
            }
        }
    }

    @Override
    public void run() {
        if (!isActive() || issue.newspaper.issueDate == null) {
            return;
        }

        try {
            boolean timedOut = false;
            // Twenty 5 ms sleeps let a view that is rebound within about 100 ms drop this task
            // before any disk or network work starts.
            for (int timeElapsed = 0; timeElapsed < 100; timeElapsed += 5) {
                try {
                    Thread.sleep(5L);
                } catch (InterruptedException ignored) {
                    Logger.error(ignored);
                    timedOut = true;
                    break;
                }

                if (!isActive()) {
                    timedOut = true;
                    break;
                }
            }

            if (!timedOut && this.issue.equals(this.issue) && isActive()) {
                Bitmap bitmap = loadThumbnail();

                if (bitmap != null) {
                    deliver(bitmap, this.issue);
                }
            }
        } catch (Exception exception) {
            Logger.instance.log(exception);

        } finally {
            // This also runs after an exception: with placeholders off, an undelivered load still
            // posts a null image through showEmptyImage.
            if (!done && !issue.showPlaceholder && isActive()) {
                this.holder.postBitmap(null, true);
            }
        }
    }
}
