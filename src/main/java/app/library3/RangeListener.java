/*
 * For each range element, builds a Section2 from the integer From and To attributes, appends it to
 * the range list and leaves it in the holder as the current section. A missing or non-numeric
 * attribute throws NumberFormatException before anything is added.
 */
package app.library3;

import android.sax.StartElementListener;

import app.core.ClickFlag;
import app.sections.Section2;

import java.util.List;

import org.xml.sax.Attributes;

public final class RangeListener implements StartElementListener {
    public final ClickFlag holder;
    public final List ranges;

    public RangeListener(ClickFlag holder, List ranges) {
        this.holder = holder;
        this.ranges = ranges;
    }

    @Override
    public final void start(Attributes atts) {
        holder.value = new Section2();
        ((Section2)holder.value).from = Integer.parseInt(atts.getValue("From"));
        ((Section2)holder.value).to = Integer.parseInt(atts.getValue("To"));
        ranges.add((Section2)holder.value);
    }
}
