/*
 * Produces a thumbnail for one page of a library issue. It uses an existing thumbnail_toc image
 * file when present. Otherwise BitmapDecoder renders one at the requested width, from the PDF
 * document or from the issue's pages zip. The result is posted to the view bound to the page
 * index.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.catalog.Bounds;
import app.catalog.IssueLayout;
import library.LibraryItem;

import logging.Logger;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class LoadPageThumbnailTask extends ImageTask {
    public final Integer pageIndex;
    public final LibraryItem issue;
    public final int width;
    public final PdfDocument document;

    public LoadPageThumbnailTask(PdfDocument document, ImageView imageView, LibraryItem issue, int pageIndex, int width) {
        super("LoadPageThumbnailTask");

        holder.bind(imageView, pageIndex, true);
        this.pageIndex = pageIndex;
        this.issue = issue;
        this.width = width;
        this.document = document;
    }

    @Override
    public void run() {
        IssueLayout layout = issue.layout;
        if (layout == null) {
            // Without a loaded layout, the issue is treated as an IssueItem to load one; if there
            // is still no layout, the bitmap stays null and nothing is posted.
            layout = IssueLayout.load((app.library3.IssueItem) issue);
        }

        Bitmap bitmap = null;

        if (layout != null) {
            File thumbnailFile = issue.getImageFile("thumbnail_toc", true, pageIndex, 0);
            // Only when no document is given is a missing file replaced by the one getImageFile
            // returns for false.
            if (document == null && !thumbnailFile.exists()) {
                thumbnailFile = issue.getImageFile("thumbnail_toc", false, pageIndex, 0);
            }

            if (thumbnailFile.exists()) {
                bitmap = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
            } else if (layout.getPage(pageIndex) != null) {
                final Bounds jpgBounds = layout.getPage(pageIndex).layoutRect;
                // Height keeps the page layout's aspect ratio in integer math: width 200 on a
                // 600×900 layout gives 300.
                final int height = width * jpgBounds.height / jpgBounds.width;

                ZipFile zipFile = null;

                BitmapDecoder.DecodeParams params = new BitmapDecoder.DecodeParams();
                params.enabled = true;
                params.document = document;

                try {
                    if (document == null) {
                        // The zip is opened only when there is no document, and it is closed in
                        // finally whatever the decode does.
                        zipFile = new ZipFile(issue.getPagesFile());
                    }
                    bitmap = BitmapDecoder.decode(thumbnailFile, issue, pageIndex, zipFile, width, height, params);
                } catch (Throwable e) {
                    Logger.error(e);
                } finally {
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                            Logger.error(e);
                        }
                    }
                }
            }
        }

        holder.postBitmap(bitmap, false);
    }
}
