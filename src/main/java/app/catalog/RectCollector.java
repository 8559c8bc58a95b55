/*
 * Is a SAX text-end callback that parses an element's text as Bounds and appends the result to the
 * rectangle list shared with LinkEndListener. That listener copies and clears the list when the
 * enclosing link ends.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RectCollector
        implements EndTextElementListener {

    public final List rects;

    public RectCollector(List rects) {
        this.rects = rects;
    }

    @Override
    public final void end(String text) {
        List currentRects = this.rects;
        Intrinsics.checkNotNullParameter(currentRects, "$currentRects");
        Bounds bounds = Bounds.parse(text);
        // Text that Bounds.parse rejects is dropped without stopping the parse.
        if (bounds != null) {
            currentRects.add(bounds);
        }

    }
}
