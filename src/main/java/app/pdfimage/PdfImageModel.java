/*
 * Describes one PDF page image request: the page store to render from and the catalog item whose
 * rectangle is shown. margin is fixed at 2 units and is trimmed from each side by
 * PdfPageDataFetcher.
 */
package app.pdfimage;

import app.catalog.CatalogItem;
import pages.PageStore;

import kotlin.jvm.internal.Intrinsics;

public final class PdfImageModel {
    public final PageStore pdfDocumentController;
    public final CatalogItem image;
    public final int margin;

    public PdfImageModel(PageStore pdfDocumentController, CatalogItem image) {
        Intrinsics.checkNotNullParameter(pdfDocumentController, "pdfDocumentController");
        Intrinsics.checkNotNullParameter(image, "image");
        this.pdfDocumentController = pdfDocumentController;
        this.image = image;
        this.margin = 2;
    }
}
