/*
 * Renders one PDF page into the cached thumbnail file at the slider image height as an RxJava
 * Single source, and emits the page itself when done. Work happens only if that file is missing or
 * empty and the controller's PageStore holds the page and returns a document. A first render that
 * leaves the file empty is retried once after a wait. Unless the subscriber has disposed, the
 * finally block adds the page number to the controller's pendingPages when the file has content,
 * and emits the page in every case, including early returns and errors.
 */
package pageslider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.catalog.IssuePage;
import app.library3.IssueItem;
import logging.Logger;
import pages.PageStore;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import ep.odyssey.PdfDocument;

import image.loader.BitmapDecoder;

import java.io.File;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class PdfPageTask implements SingleOnSubscribe<IssuePage> {
    public final PageSliderController pageSlider;
    public final IssuePage page;
    public final PageStore pageSource;

    @Override
    public final void subscribe(SingleEmitter<IssuePage> source) throws Exception {
        File finalScheduledTask = null;

        try {
            IssueItem finalScheduledElapsedTime = page.layout.getIssue();
            int finalPdfPage = page.pageNumber;
            int finalTotal = pageSlider.imageHeight;
            // The true variant is the cached thumbnail file; the false variant, fetched further
            // down, is the other copy, deleted once this one has content.
            finalScheduledTask = finalScheduledElapsedTime.getThumbnailImageFile(true, finalPdfPage, finalTotal);
            SingleEmitter<IssuePage> emitter = (SingleEmitter) source;
            if (emitter.isDisposed()) {
                return;
            }

            // File.length() is 0 for a missing file as well, so both missing and empty files get
            // rendered.
            if (finalScheduledTask.length() == 0L) {
                IssueItem pageIssue = page.layout.getIssue();
                if (!pageSource.hasPage(page.pageNumber)) {
                    return;
                }

                PdfDocument document2 = pageSource.getDocument(page.pageNumber);
                if (document2 == null) {
                    return;
                }

                BitmapDecoder.DecodeParams finalParams = new BitmapDecoder.DecodeParams();
                finalParams.pdf = true;
                finalParams.document = document2;
                BitmapFactory.Options options = new BitmapFactory.Options();
                finalParams.options = options;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (emitter.isDisposed()) {
                    return;
                }

                // The call is expected to fill the file, since success is judged only by the
                // file's length afterwards.
                BitmapDecoder.decode(finalScheduledTask, pageIssue, page.pageNumber, null, 0, pageSlider.imageHeight, finalParams);
                if (finalScheduledTask.length() == 0L) {
                    // Give the renderer up to about three seconds before rendering once more
                    boolean cond1;
                    long millisRemaining = 3000L;
                    try {
                        // Sleeps in 1 ms steps so a disposed subscriber ends the wait within about
                        // a millisecond.
                        while (millisRemaining > 0L && !emitter.isDisposed()) {
                            Thread.sleep(1L);
                            --millisRemaining;
                        }
                        cond1 = true;
                    } catch (Throwable e) {
                        Logger.log(e);
                        cond1 = false;
                    }

                    // An interrupted sleep skips the retry, but the finally block still emits the
                    // page.
                    if (!cond1 || emitter.isDisposed()) {
                        return;
                    }

                    BitmapDecoder.decode(finalScheduledTask, pageIssue, page.pageNumber, null, 0, pageSlider.imageHeight, finalParams);
                }

                if (finalScheduledTask.length() > 0L) {
                    File finalAscii = pageIssue.getThumbnailImageFile(false, page.pageNumber, pageSlider.imageHeight);
                    if (finalAscii.exists()) {
                        finalAscii.delete();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.log(e);
        } finally {
            // Record the rendered page and deliver it unless the subscriber is gone
            SingleEmitter<IssuePage> finalEmitter = (SingleEmitter) source;
            if (!finalEmitter.isDisposed()) {
                if (finalScheduledTask != null && finalScheduledTask.length() > 0L) {
                    // The add holds the list's monitor; an empty or failed render leaves the page
                    // out of the list.
                    synchronized (pageSlider.pendingPages) {
                        pageSlider.pendingPages.add(page.pageNumber);
                    }
                }

                finalEmitter.onSuccess(page);
            }
        }
    }

    public PdfPageTask(PageSliderController pageSlider, IssuePage page, PageStore store) {
        this.pageSlider = pageSlider;
        this.page = page;
        this.pageSource = store;
    }
}
