/*
 * Finishes SAX elements by mode. Mode 0 completes the current region item of a CatalogItemParser
 * and collects it. Any other mode writes a PageBatch's pages into the library database's pages
 * table, replacing the rows stored for that item inside one transaction.
 */
package app.catalog;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.sax.EndElementListener;

import app.di3.AppComponent;

import logging.Logger;

import storage.PageBatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PageSaveListener implements EndElementListener {
    public final Object owner;
    public final int mode;

    public PageSaveListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end() {
        switch (mode) {
            case 0:
                CatalogItem.CatalogItemParser parser = (CatalogItem.CatalogItemParser) owner;
                // Blank captions or bylines come back from nonBlankNode rather than being copied
                // raw.
                parser.item.caption = parser.captionHolder.nonBlankNode();
                parser.item.byline = parser.bylineHolder.nonBlankNode();
                // The list is created lazily on the first finished region.
                if (parser.items == null) {
                    parser.items = new ArrayList<>();
                }

                parser.items.add(parser.item);
                // Clearing both holders stops the next region from inheriting this region's
                // caption or byline.
                parser.captionHolder.node = null;
                parser.bylineHolder.node = null;
                break;
            default:
                PageBatch pageBatch = (PageBatch) owner;

                List pages = pageBatch.pages;
                // A batch without a page list writes nothing and leaves stored rows untouched.
                if (pages == null) {
                    return;
                }

                ContentValues values = new ContentValues();

                // With no open library database, the batch is dropped without any error.
                SQLiteDatabase database = AppComponent.getInstance().downloadManager.getLibrary();
                if (database != null) {
                    try {
                        database.beginTransaction();
                        // replaces the stored pages of this library item
                        if (!pages.isEmpty()) {
                            IssuePage sample = (IssuePage) pages.get(0);
                            // Rows are keyed by the first page's issue fileSize value, so every
                            // page in the batch is treated as belonging to that one item.
                            database.delete("pages", "my_library_item_id=?", new String[]{String.valueOf(sample.layout.getIssue().fileSize)});
                        }

                        Iterator sample1 = pages.iterator();

                        while (sample1.hasNext()) {
                            IssuePage page = (IssuePage) sample1.next();
                            // One ContentValues object is reused for every row, so clearing it
                            // stops a key from one page carrying over to the next.
                            values.clear();
                            values.put("my_library_item_id", page.layout.getIssue().fileSize);
                            values.put("page_number", page.pageNumber);
                            values.put("page_name", page.pageLabel);
                            values.put("section_name", page.section);
                            values.put("width", page.layoutRect.width);
                            values.put("height", page.layoutRect.height);
                            values.put("zoom_scales", page.indicesToString());
                            // insert reports a failed row by returning -1 instead of throwing, so
                            // such a row does not undo the batch.
                            database.insert("pages", null, values);
                        }

                        // An exception skips this call, so endTransaction rolls back the delete
                        // and all inserts; the error is only logged.
                        database.setTransactionSuccessful();
                    } catch (Exception ignored) {
                        Logger.log((Throwable) ignored);
                    } finally {
                        database.endTransaction();
                    }
                }

        }
    }
}
