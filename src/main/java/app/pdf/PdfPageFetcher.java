/*
 * Glide data fetcher that renders one PDF page to a bitmap, rescales and crops it, and hands Glide
 * the result as a PNG stream. The source size comes from the issue fields or the page's layout
 * rectangle. The model's fitToWidth and clipHeight flags decide how the scaled size and the crop
 * are derived. All work happens synchronously in loadData, and cancel and cleanup do nothing.
 */
package app.pdf;

import android.graphics.Bitmap;

import app.catalog.Bounds;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import ep.odyssey.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class PdfPageFetcher implements DataFetcher<InputStream> {
    public final PdfImageModel model;
    public final int width, height;

    public PdfPageFetcher(PdfImageModel model, int width, int height) {
        this.model = model;
        // A non-positive width discards both requested dimensions and uses the page's layout
        // rectangle instead.
        if (width > 0) {
            this.width = width;
            this.height = height;
        } else {
            Bounds layoutRect = model.pageModel.layoutRect;
            this.width = layoutRect.width;
            this.height = layoutRect.height;
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> nextCallback) {
        PdfDocument document;
        int pageWidth = width;
        int pageHeight = height;
        float srcToDst = 1;
        float ew = 1;
        float eh = 1;
        // When an issue is present, the source width is read from its pageCount and the height
        // from its sortOrder, each falling back to the layout rectangle when zero. The scale
        // factors are target over source; for example, width 300 and source width 600 give
        // srcToDst and ew 0.5.
        if (model.pageModel.issue != null) {
            pageWidth = model.pageModel.issue.pageCount;
            if (pageWidth == 0) {
                pageWidth = model.pageModel.layoutRect.width;
            }
            pageHeight = model.pageModel.issue.sortOrder;
            if (pageHeight == 0) {
                pageHeight = model.pageModel.layoutRect.height;
            }
            srcToDst = width * 1.f / pageWidth;
            ew = width * 1.f / pageWidth;
            eh = height * 1.f / pageHeight;
        }
        // By default the scaled bitmap is one pixel larger than the target and is then cropped
        // back to width by height.
        int scaledWidth = width + 1;
        int scaledHeight = height + 1;
        int clipWidth = width;
        int clipHeight = height;
        if (model.fitToWidth) {
            // The larger ratio is taken so the page covers both target dimensions. For example, ew
            // 0.5 and eh 0.6 scale a 600x800 page to 361x481 and crop it to 360x480.
            srcToDst = Math.max(ew, eh);
            scaledWidth = (int) (pageWidth * srcToDst + 1);
            clipWidth = (int) (pageWidth * srcToDst);
            scaledHeight = (int) (pageHeight * srcToDst + 1);
            clipHeight = (int) (pageHeight * srcToDst);
        }
        if (model.clipHeight) {
            scaledHeight = (int) (pageHeight * srcToDst + 1);
            // Height clipping keeps the scaled height but never crops taller than the requested
            // height; for example, 800 * 0.5 = 400 against height 300 crops to 300.
            clipHeight = Math.min((int) (pageHeight * srcToDst), height);
        }

        document = model.pdfSource.getDocument(model.pageModel.pageNumber);

        // Background colour for rendering; -1 (white) unless the issue defines one
        int color = -1;
        if (model.pdfSource.issue != null && model.pdfSource.issue.pageSize > 0) {
            color = model.pdfSource.issue.pageSize - 0x01000000;
        }
        // The bitmap matches the source size, and resizing to the target is done afterwards by
        // createScaledBitmap.
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        boolean rendered = false;
        if (document != null) {
            rendered = document.renderPageToBitmapWithBackground(bitmap, model.pageModel.pageNumber, 1.0f, 1.0f, color);
        }

        // A missing document or a false render result reports failure to Glide instead of data.
        if (rendered) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            Bitmap clippedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, clipWidth, clipHeight);
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            clippedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bStream.toByteArray());
            nextCallback.onDataReady(inputStream);
        } else {
            nextCallback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
        }
    }
}
