/*
 * Base for image-loading tasks tied to a view. Its ViewTarget holds the view weakly and tags it
 * under R.id.add_comment. A task stays bound only while the view still carries that same tag, so
 * rebinding the view for another task makes the older one stop. loadBitmap reads a local file or
 * downloads it through a temporary file, checking isActive between steps. postBitmap hands the
 * result to the view on its UI thread.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.core.NetworkUtils;
import app.core.TaskExecutor;
import app.service2.ServerRequest;
import app.ui.widgets.BitmapImageTarget;

import logging.Logger;

import java.io.File;
import java.lang.ref.WeakReference;

import streams.StreamUtils;

public abstract class ImageTask extends TaskExecutor.CancellableTask {

    public final ViewTarget holder = new ViewTarget();

    public final class ViewTarget {

        /**
         * Weak references keep a pending task from holding a discarded view in memory.
         */
        public WeakReference<View> view;
        public WeakReference<View> placeholderView;
        public Object tag;

        public void bind(View view, Object tag, boolean showPlaceholder) {
            this.tag = tag;
            this.view = new WeakReference(view);
            if (view != null) {
                // The tag written here is what isBound compares against later; a newer bind on the
                // same view overwrites it.
                view.setTag(R.id.add_comment, tag);
            }

            if (showPlaceholder) {
                if (view instanceof BitmapImageTarget) {
                    ((BitmapImageTarget) view).setViewImageBitmap(null);
                } else if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(null);
                }
            }

            if (placeholderView != null && placeholderView.get() != null) {
                placeholderView.get().setVisibility(View.VISIBLE);
            }
        }

        public boolean isBound() {
            View view = null;
            if (this.view != null) {
                view = ViewTarget.this.view.get();
            }
            // Bound means the view is still reachable and still tagged with this target's tag; a
            // null tag never counts as bound.
            return view != null && tag != null && tag.equals(view.getTag(R.id.add_comment));
        }

        public void postBitmap(final Bitmap bitmap, boolean showEmptyImage) {
            // With showEmptyImage set, a null bitmap is still posted, which only hides the
            // placeholder.
            if ((!showEmptyImage && bitmap == null) || !isBound() || isCancelled()) {
                return;
            }

            final View view = ViewTarget.this.view.get();
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Binding is checked again on the UI thread because the view may have been
                    // rebound while the runnable waited.
                    if (isBound()) {
                        // A BitmapImageTarget gets the bitmap first; setImageBitmap is used only
                        // when that call returns false and the view is an ImageView.
                        if (!(bitmap != null && view instanceof BitmapImageTarget
                                && ((BitmapImageTarget) view).setViewImageBitmap(bitmap))) {
                            if (view instanceof ImageView && bitmap != null) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            }
                        }

                        if (placeholderView != null && placeholderView.get() != null) {
                            placeholderView.get().setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        public void setBitmap(Bitmap bitmap) {
            postBitmap(bitmap, false);
        }
    }

    public ImageTask(String tag) {

    }

    public final int taskId() {
        if (holder.view != null && holder.view.get() != null) {
            // The id is the view's hash, so tasks for the same view share an id and the executor
            // cancels the older one; a task without a view uses its own hash.
            return holder.view.get().hashCode();
        }
        return super.hashCode();
    }

    public final Bitmap loadBitmap(Service service, File localFile, String remoteUrl) {
        try {
            if (!isActive()) {
                return null;
            }

            // 1. Try to load from disk
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and no alpha.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap bitmap = null;
            if (localFile.exists() && localFile.length() > 0L) {
                try {
                    bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath(), opts);
                } catch (Throwable e) {
                    Logger.error(e);
                }
            }

            if (!isActive()) {
                return null;
            }

            // 2. Download if necessary and save to disk
            if (bitmap == null) {
                if (NetworkUtils.isConnected()) {
                    // Downloading into a _tmp sibling and copying afterwards means the cached file
                    // is written only after a completed download.
                    File tempFile = new File(localFile.getParent(), localFile.getName() + "_tmp");
                    if (ServerRequest.downloadFile(service, remoteUrl, tempFile)) {

                        if (!isActive()) {
                            return null;
                        }

                        try {
                            if (tempFile.exists() && tempFile.length() > 0L) {
                                bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), opts);
                                StreamUtils.copyFile(tempFile, localFile, false);
                            }
                        } catch (Throwable e) {
                            Logger.error(e);
                        }
                    }
                    // The temporary file is deleted whether or not the download or the copy
                    // succeeded.
                    tempFile.delete();
                }

                if (!isActive()) {
                    return null;
                }
            }
            return bitmap;
        } catch (Throwable e) {
            Logger.error(e);
            return null;
        }
    }

    public final boolean isActive() {
        return holder.isBound() && !isCancelled();
    }
}
