/*
 * Renders preview images of page 1 of the item's first document through
 * LibraryItemDownloader.renderCachedPage, sized from the screen and the page dimensions. It stops
 * early when the item has a pending update, when the document is missing or has no pages, or when
 * either page dimension is not positive. The pending update is checked again between the two
 * renders. Errors are logged, and a PageStore that was opened is released in finally.
 */
package app.library3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.core.TaskExecutor;

import app.di3.AppComponent;

import pages.PageStore;

import app.ui.widgets.WidgetMetrics;

import app.util.DeviceUtils;

import ep.odyssey.PdfDocument;

public final class PreviewRenderRunnable extends TaskExecutor.CancellableTask {
    public final LibraryItemDownloader downloader;

    public PreviewRenderRunnable(LibraryItemDownloader libraryItemDownloader) {
        this.downloader = libraryItemDownloader;
    }

    @Override
    public final void run() {
        PageStore pageStore = null;
        try {
            if (this.downloader.item.hasPendingUpdate()) {
                return;
            }
            int i = 0;
            pageStore = new PageStore(this.downloader.item, false);
            PdfDocument document = pageStore.getDocument(1);
            if (document == null || document.getPageCount() < 1) {
                return;
            }
            Context context = AppComponent.getInstance().appContext;
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            int width = (int) document.getWidth(1);
            int height = (int) document.getHeight(1);
            if (height <= 0) {
                return;
            }
            int n = DeviceUtils.getNavigationBarHeight(context);
            // min is the screen's short side, counting the navigation bar. The first scale fits
            // the page width to it, so 1080 px over a 600 px page gives 1.8 and the file page-180.
            int min = Math.min(displayMetrics.heightPixels + n, displayMetrics.widthPixels);
            if (width <= 0) {
                return;
            }
            float pageWidth = width;
            LibraryItemDownloader.renderCachedPage(this.downloader, min / pageWidth, pageStore);
            if (this.downloader.item.hasPendingUpdate()) {
                return;
            }
            // a second, larger preview is only rendered on capable devices
            if (DeviceUtils.performanceLevel >= 3) {
                float scale;
                if (AppComponent.getInstance().getUser().isFitWidthEnabled(this.downloader.item.getCid())) {
                    scale = Math.max(displayMetrics.heightPixels + n, displayMetrics.widthPixels) / pageWidth;
                } else {
                    // Outside full screen, the toolbar, bottom bar, status bar and navigation bar
                    // heights are taken off the short side; in full screen i, which is 0, is used
                    // instead.
                    int reserved = !AppComponent.getInstance().getUser().fullScreen
                            ? WidgetMetrics.getToolbarHeight() + n + WidgetMetrics.getBottomBarHeight() + DeviceUtils.getStatusBarHeight(context)
                            : i;
                    // Takes the smaller of two scales: the page height fitted into the short side,
                    // and two pages fitted across the long side. With a short side of 1080, a long
                    // side of 2340, no reserve and a 600 x 800 page, 1080/800 = 1.35 beats
                    // 2340/1200 = 1.95, so 1.35 is used.
                    scale = Math.min((float) (Math.min(displayMetrics.heightPixels + n, displayMetrics.widthPixels) - reserved) / height,
                            (float) Math.max(displayMetrics.heightPixels + n, displayMetrics.widthPixels) / (width * 2));
                }
                LibraryItemDownloader.renderCachedPage(this.downloader, scale, pageStore);
            }
        } catch (Throwable th) {
            timber.log.Timber.e(th);
        } finally {
            if (pageStore != null) {
                pageStore.release();
            }
        }
    }
}
