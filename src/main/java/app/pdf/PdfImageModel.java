/*
 * Describes one PDF page to render: the page store to read it from, the page, and whether the
 * fetcher should fit to width or clip the height. The two-argument constructor leaves both flags
 * false.
 */
package app.pdf;

import app.catalog.IssuePage;
import pages.PageStore;

public final class PdfImageModel {
    public final PageStore pdfSource;
    public final IssuePage pageModel;
    public final boolean fitToWidth;
    public final boolean clipHeight;

    public PdfImageModel(PageStore pdfSourceTable, IssuePage pageModel) {
        this.pdfSource = pdfSourceTable;
        this.pageModel = pageModel;
        this.fitToWidth = false;
        this.clipHeight = false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PdfImageModel)) return false;
        // Equality compares the page and both flags but not the page store.
        return this.pageModel.equals(((PdfImageModel) o).pageModel) &&
                this.fitToWidth == ((PdfImageModel) o).fitToWidth &&
                this.clipHeight == ((PdfImageModel) o).clipHeight;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the 17/31 scheme; the constant 2 adds the same term to every
        // hash.
        int hash = 17;
        hash = 31 * hash + pageModel.hashCode();
        hash = 31 * hash + 2;
        hash = 31 * hash + (fitToWidth ? 1 : 0);
        hash = 31 * hash + (clipHeight ? 1 : 0);
        hash = 31 * hash + pdfSource.hashCode();
        return hash;
    }

    // The flag arguments are not used; this variant always clips the height
    public PdfImageModel(PageStore pdfSourceTable, IssuePage pageModel, boolean fitToWidth, boolean clipHeight) {
        this.pdfSource = pdfSourceTable;
        this.pageModel = pageModel;
        this.fitToWidth = false;
        this.clipHeight = true;
    }
}
