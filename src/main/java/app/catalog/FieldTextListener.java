/*
 * Stores an element's text by mode. Mode 0 names the media holder's article, mode 1 sets the dirty
 * mark of the library item held in a flag, and any other mode sets a text flag.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import library.LibraryItem;
import app.library3.MyLibraryCatalog;
import app.service2.TextFlag;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class FieldTextListener implements EndTextElementListener {
    public final Object owner;
    public final int mode;

    public FieldTextListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end(String value) {
        switch (mode) {
            // Replaces any name set earlier on the current article.
            case 0:
                ((Article2.MediaContentHolder) owner).article.name = value;
                break;
            case 1:
                ClickFlag clickFlag = (ClickFlag) owner;
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                LibraryItem value1 = (LibraryItem) clickFlag.value;
                if (value1 != null) {
                    // Only the exact text "1" counts as true; "true", " 1" or an empty text give
                    // false. A flag that holds no item is ignored.
                    value1.isDirty = "1".equals(value);
                }

                break;
            default:
                ((TextFlag) owner).flag = "1".equals(value);
        }
    }
}
