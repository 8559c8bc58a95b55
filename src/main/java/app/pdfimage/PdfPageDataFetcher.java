/*
 * Produces Glide image data for a catalog item on a PDF page. It first renders the item's
 * rectangle from the page's PdfDocument into an RGB_565 bitmap. If that fails, it falls back to a
 * cached article image file. The bitmap is encoded to PNG and handed to the callback as a stream;
 * otherwise the callback gets a RuntimeException. cancel and cleanup do nothing.
 */
package app.pdfimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.article.ArticleImages2;
import app.catalog.IssuePage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import ep.odyssey.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public final class PdfPageDataFetcher implements DataFetcher<InputStream> {
    public final PdfImageModel model;
    public final int width;
    public final int height;
    public PdfPageDataFetcher(PdfImageModel model, int width, int height) {
        this.model = model;
        // With a positive width, height is capped to the item's aspect ratio using integer math.
        // Width 400, item 200x100 and requested height 300 give min(300, 200) = 200. Otherwise the
        // output is twice the item size.
        if (width > 0) {
            this.width = width;
            this.height = Math.min(height, width * model.image.size.height / model.image.size.width);
        } else {
            this.width = model.image.size.width * 2;
            this.height = model.image.size.height * 2;
        }
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        InputStream dataStream = null;
        Exception exception = null;

        // Image is sliced according to Image size, which has a margin around the actual page.
        // The margin is cut out of the rendered slice.
        float width = this.width * 1.0F / (model.image.size.width - 2 * model.margin);
        Bitmap bitmap = Bitmap.createBitmap(this.width, height, Bitmap.Config.RGB_565);
        boolean fileExists = false;

        IssuePage issuePage = model.image.issue.page;
        PdfDocument pdfDocument = model.pdfDocumentController.getPdfDocument(issuePage.pageNumber);

        if (pdfDocument != null) {
            final int pageNumber = issuePage.pageNumber;
            // The slice origin skips the margin and is scaled to output pixels. It is clamped at 0
            // so it never starts before the page edge.
            final int sliceX = Math.max(0, (int) ((model.image.size.x + model.margin) * width));
            final int sliceY = Math.max(0, (int) ((model.image.size.y + model.margin) * width));
            // These are the trimmed item sizes in item units, not pixels.
            final int scaledWidth = model.image.size.width - 2 * model.margin;
            final int scaledHeight = model.image.size.height - 2 * model.margin;

            // The same factor is passed for both axes, which keeps the aspect ratio. A false
            // return triggers the file fallback.
            fileExists = pdfDocument.renderPageSliceToBitmap(
                    bitmap, pageNumber, sliceX, sliceY, scaledWidth, scaledHeight, width, width);
        }

        if (!fileExists) {
            try {
                // The scale factor is passed as a whole number after multiplying by 100, so 2.0
                // becomes 200.
                File file = ArticleImages2.loadArticleImage(model.image, (int) (width * 100));
                if (file != null && file.exists()) {
                    // The decoded file replaces the rendered bitmap entirely.
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    fileExists = true;
                } else {
                    timber.log.Timber.e("Loading image from cache failed", new Object[0]);
                }
            } catch (Throwable e) {
                timber.log.Timber.e(e);
            }
        }

        if (fileExists) {
        	ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        	// PNG is lossless, so the quality value of 100 has no effect.
        	bitmap.compress(Bitmap.CompressFormat.PNG, 100 , byteStream);
        	dataStream = new ByteArrayInputStream(byteStream.toByteArray());
        } else {
            exception = new RuntimeException("PDF Rendering failed");
        }

        // The callback is called synchronously on the thread that called loadData.
        if (dataStream != null) {
            callback.onDataReady(dataStream);
        } else {
            callback.onLoadFailed(exception);
        }
    }



    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
