/*
 * Bridges three callback roles, and the meaning of the two stored objects changes with the role
 * used. As a success listener it hands them to h4_2.a. As a document listener it closes a popup
 * and turns on library selection mode. As a Flowable source it produces bitmap tiles for one page.
 * It tries a disk-cached render first, then a quick preview tile followed by a full render. Before
 * each emission it checks that the request is still current, and it recycles bitmaps that will not
 * be emitted.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import bo.app.h4_2;

import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import androidx.appcompat.widget.ListPopupWindow;

import ep.odyssey.PdfDocument;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.internal.operators.flowable.FlowableCreate;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.more.MyLibraryFragment2;

import menu.DocumentLoader;

public final class PageBitmapTask implements OnSuccessListener, io.reactivex.FlowableOnSubscribe, DocumentLoader.Listener {
    public final Object renderView;
    public final Object pageRequest;

    public PageBitmapTask(Object obj, Object obj2) {
        this.renderView = obj;
        this.pageRequest = obj2;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The first object is used as a Context and the second as a List, with the success value
        // passed as Void.
        h4_2.a((Context) this.renderView, (List) this.pageRequest, (Void) obj);
    }

    @Override
    public final void onDocumentChanged(int position) {
        ListPopupWindow dialog = (ListPopupWindow) this.renderView;
        // The dialog is dismissed before the view model enters selection (edit) mode.
        MyLibraryFragment2 fragment = (MyLibraryFragment2) this.pageRequest;
        dialog.dismiss();
        // The position argument is not used; any document change triggers the same dismiss and
        // mode switch.
        fragment.getViewModel().setSelectionMode(true);
    }

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        BaseRenderView.RenderTask task = (BaseRenderView.RenderTask) this.renderView;
        BaseRenderView.RenderRequest request = (BaseRenderView.RenderRequest) this.pageRequest;
        // Rendering only proceeds when the request's page is still the task's current page.
        if (task.currentPage.pageNumber == request.page) {
            File cacheDir = BaseRenderView.getCacheDir(task.view);
            File pageDir = new File(cacheDir, String.valueOf(request.page));
            // The cache file is named from the scale in percent, rounded by %.0f under Locale.US.
            // For example, page 3 at scale 1.5 maps to directory "3" and file "page-150".
            File cachedFile = new File(pageDir, String.format(Locale.US, "page-%.0f", Float.valueOf(request.scale * 100.0F)));
            // A previously rendered page is served from the disk cache
            if (cachedFile.exists() && cachedFile.length() > 0L) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, halving the memory of a
                    // cached page. It drops the alpha channel.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = BitmapFactory.decodeFile(cachedFile.getAbsolutePath(), options);
                    if (bitmap != null) {
                        // If the request went stale while decoding, the bitmap is recycled at once
                        // rather than emitted.
                        if (!task.isActual(request, emitter)) {
                            bitmap.recycle();
                            return;
                        }
                        emitter.onNext(task.createTile(emitter, request, bitmap));
                        emitter.onComplete();
                        return;
                    }
                } catch (Throwable error) {
                    timber.log.Timber.e(error);
                }
            }
            if (task.isActual(request, emitter)) {
                Bitmap preview = task.loadPreview(request.page);
                // The preview is loaded before this check, so a request that went stale during
                // loading has its preview freed without being shown.
                if (!task.isActual(request, emitter)) {
                    if (preview != null) {
                        preview.recycle();
                    }
                } else {
                    if (preview != null) {
                        // The preview is emitted first as a quick placeholder tile, before the
                        // slower full render below.
                        emitter.onNext(task.createTile(emitter, new BaseRenderView.RenderRequest(request.page, request.region, request.scale), preview));
                        preview.recycle();
                    }
                    if (task.isActual(request, emitter)) {
                        PdfDocument document = task.view.pageStore.findPage(request.page, true);
                        if (document != null) {
                            BaseRenderView.RenderRequest fullRequest = new BaseRenderView.RenderRequest(request.page, request.region, request.scale);
                            // The bitmap size is the page size times the scale, truncated to int.
                            // For example, a 600 by 800 page at scale 1.5 gives 900 by 1200
                            // pixels.
                            int width = (int) (document.getWidth(fullRequest.page) * fullRequest.scale);
                            int height = (int) (document.getHeight(fullRequest.page) * fullRequest.scale);
                            Bitmap pageBitmap = null;
                            try {
                                // Bitmap.createBitmap rejects zero or negative sizes, so a page
                                // with no measurable size gets no bitmap and is skipped.
                                if (width > 0 && height > 0) {
                                    pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                }
                                io.reactivex.FlowableEmitter createEmitter = emitter;
                                if (!createEmitter.isCancelled() && pageBitmap != null) {
                                    // renderPage receives the same cachedFile path that was
                                    // checked at the start, along with the emitter for
                                    // cancellation.
                                    if (task.renderPage(createEmitter, fullRequest, pageBitmap, cachedFile)) {
                                        if (task.isActual(fullRequest, createEmitter)) {
                                            createEmitter.onNext(task.createTile(createEmitter, fullRequest, pageBitmap));
                                        } else {
                                            pageBitmap.recycle();
                                        }
                                    }
                                } else if (pageBitmap != null) {
                                    pageBitmap.recycle();
                                }
                            } catch (Throwable error) {
                                timber.log.Timber.e(error);
                            }
                            // onComplete runs after the try block, so the stream still completes
                            // after a render error, unless the subscriber has cancelled.
                            io.reactivex.FlowableEmitter createEmitter = emitter;
                            if (!createEmitter.isCancelled()) {
                                createEmitter.onComplete();
                            }
                        }
                    }
                }
            }
        }
    }
}
