/*
 * Implements several callback interfaces in one class, and each method casts target to the single
 * type it serves. The two-argument onResult closes a SignInActivity, subscribe cuts a page
 * background into tiles, accept publishes fetched remote config, test matches download events, the
 * one-argument onResult pauses radio, and execute resets client metrics. An instance works only
 * through the method that matches the object it wraps; any other method fails its cast.
 */
package app.remoteconfig;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.auth.DeviceAuthorizer;

import app.dispatch2.BaseActivity;

import app.core.OrderHelper;

import app.document.LibraryDocument;

import app.download2.DownloadStateHolder;

import app.download3.BookItem;

import app.events.DownloadEvent;

import app.feed2.FeedProvider;

import image.loader.BitmapDecoder;

import app.radio2.RadioCommand;
import app.radio2.RadioFragment;

import app.signin2.SignInActivity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingCallbacks implements io.reactivex.functions.BiConsumer, io.reactivex.CompletableOnSubscribe, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, FeedProvider.Host, DeviceAuthorizer.ResultListener, OrderHelper.ResultCallback, io.reactivex.functions.Predicate {
    /**
     * Its runtime type decides which single method may be called.
     */
    public final Object target;

    public DelegatingCallbacks(Object obj) {
        target = obj;
    }

    @Override
    public void onResult(boolean success, Service service) {
        // The success flag and the service are ignored: the progress dialog is hidden and the
        // activity finished on every result.
        BaseActivity activity = (SignInActivity) target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.hideProgressDialog();
        activity.finish();
    }

    // Splits the page background image into a 3x3 grid of tiles.
    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) {
        BaseRenderView.PageRenderer renderer = (BaseRenderView.PageRenderer) target;
        int state = renderer.backgroundState;
        // For page 5 the file read is "p5_bg.jpg" in the issue's zooms directory.
        Bitmap bitmap = BitmapDecoder.decodeFile(renderer.page.issue.getZoomsDir(), new StringBuilder("p").append(renderer.page.pageNumber).append("_bg.jpg").toString());
        // When the file cannot be decoded, or the subscriber is already disposed, the emitter gets
        // neither onComplete nor onError.
        if (bitmap != null) {
            io.reactivex.CompletableEmitter target = emitter;
            if (!target.isDisposed()) {
                Bitmap[][] ex = new Bitmap[3][3];
                // Integer division sets the tile size: a 1000 by 700 bitmap gives 333 by 233
                // tiles, and the last pixel column and row are left out.
                int ey = bitmap.getHeight() / 3;
                int ex2 = bitmap.getWidth() / 3;
                Rect rect = new Rect(0, 0, ex2, ey);
                int i = 0;
                while (i < 3) {
                    int j = 0;
                    while (j < 3) {
                        // Checked before each tile so that a disposed subscriber stops the work;
                        // an early return leaves the renderer's tiles and the source bitmap as
                        // they were.
                        if (target.isDisposed()) {
                            return;
                        }
                        try {
                            ex[i][j] = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                            rect.left += ex2;
                            rect.right += ex2;
                        } catch (OutOfMemoryError e) {
                            timber.log.Timber.e(e);
                        } catch (Exception e2) {
                            timber.log.Timber.e(e2);
                        }
                        j++;
                    }
                    // Moves the window back to the first column and down one tile height for the
                    // next row.
                    rect.left = 0;
                    rect.right = ex2;
                    rect.top += ey;
                    rect.bottom += ey;
                    i++;
                }
                // Recycled only after every tile has been copied out, and before the grid and
                // sizes are published to the renderer.
                bitmap.recycle();
                renderer.backgroundTiles = ex;
                renderer.tileHeight = ey;
                renderer.tileWidth = ex2;
                target.onComplete();
            }
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        RemoteConfigManager manager = (RemoteConfigManager) target;
        Map<String, String> map = (Map) obj;
        Throwable th = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // A null or empty map is ignored, so configCache keeps its last value and loaded stays as
        // it was.
        if (map != null && !map.isEmpty()) {
            manager.loaded = true;
            manager.configCache.onNext(map);
        }
        if (th != null) {
            // The tag applies to the error logged on the next line.
            timber.log.Timber.Forest.tag("RCU FAILED");
            timber.log.Timber.Forest.e(th);
        }
    }

    @Override
    public boolean test(Object obj) {
        DownloadStateHolder downloadStateHolder = (DownloadStateHolder) target;
        DownloadEvent event = (DownloadEvent) obj;
        Intrinsics.checkNotNullParameter(downloadStateHolder, "this$0");
        Intrinsics.checkNotNullParameter(event, "event");
        // Library documents and books match on cid alone; any other item must also share the issue
        // date, so the same cid on another date gives false.
        if (event.item instanceof LibraryDocument) {
            return Intrinsics.areEqual(event.item.getCid(), downloadStateHolder.item.getCid());
        }
        if (event.item instanceof BookItem) {
            return Intrinsics.areEqual(event.item.getCid(), downloadStateHolder.item.getCid());
        }
        return Intrinsics.areEqual(event.item.getCid(), downloadStateHolder.item.getCid()) && Intrinsics.areEqual(event.item.getIssueDate(), downloadStateHolder.item.getIssueDate());
    }

    @Override
    public void onResult(boolean z) {
        RadioFragment fragment = (RadioFragment) target;
        RadioFragment.Companion companion = RadioFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only a true result pauses playback; false leaves it unchanged.
        if (z) {
            fragment.handleCommand(RadioCommand.PauseCommand.INSTANCE);
        }
    }

    @Override
    public Object execute() {
        ((com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore) target).resetClientMetrics();
        // CriticalSection requires a return value, and the reset produces none.
        return null;
    }
}
