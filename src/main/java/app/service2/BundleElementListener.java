/*
 * Handles the start of one XML element in one of two ways chosen by mode, writing into data, a
 * mutable holder the caller shares with other listeners. With mode 0, data is a reference to the
 * bundle currently being parsed, and each element becomes a newspaper entry appended to that
 * bundle's list. With any other mode, data is a list of text labels, and each element becomes a
 * rectangle added to the label appended last, so a label must be added before its line elements
 * arrive.
 */
package app.service2;

import android.graphics.Paint;
import android.graphics.Rect;
import android.sax.StartElementListener;

import app.catalog.TextLabel;
import kotlin.jvm.internal.Ref;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class BundleElementListener implements StartElementListener {
    /**
     * Picks the branch in start, and data must have the type that branch casts to, or the cast
     * throws.
     */
    public final int mode;
    public final Object data;

    public BundleElementListener(Object data, int mode) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void start(Attributes attrs) {
        // mode 0 adds newspaper entries to the current bundle, otherwise line rectangles to the last text label
        switch (this.mode) {
            case 0:
                Ref.ObjectRef collector = (Ref.ObjectRef) data;
                NewspaperBundleInfo bundleInfo = new NewspaperBundleInfo(attrs);
                // Excluded entries are dropped, and so is any entry that arrives while no bundle
                // is current or while the bundle's list is null.
                if (!bundleInfo.excluded) {
                    Bundle bundle = (Bundle) collector.element;
                    if (bundle != null) {
                        ArrayList<NewspaperBundleInfo> arrayList = bundle.newspapers;
                        if (arrayList != null) {
                            arrayList.add(bundleInfo);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                List<TextLabel> list = (List) data;
                // Throws if no label has been added yet, because index -1 is out of range.
                TextLabel textLabel = list.get(list.size() - 1);
                int parseInt = Integer.parseInt(attrs.getValue("x"));
                int parseInt2 = Integer.parseInt(attrs.getValue("y"));
                int parseInt3 = Integer.parseInt(attrs.getValue("w"));
                int parseInt4 = Integer.parseInt(attrs.getValue("h"));
                // The attributes give origin and size, but Rect takes right and bottom edges, so
                // x=10, w=30 gives left 10 and right 40. A missing or non-numeric attribute makes
                // parseInt throw.
                Rect rect = new Rect(parseInt, parseInt2, parseInt + parseInt3, parseInt2 + parseInt4);
                textLabel.lines.add(rect);
                // Only the first line sets textWidth, to its pixel width divided by the label's
                // measured text width: a 120-pixel box and text measuring 80 give 1.5.
                if (textLabel.lines.size() == 1) {
                    Paint paint = TextLabel.measurePaint;
                    float measureText = paint.measureText(textLabel.label);
                    textLabel.textWidth = rect.width() / measureText;
                    return;
                }
                return;
        }
    }
}
