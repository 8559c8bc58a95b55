/*
 * On element start, either begins a new region item on a CatalogItemParser, reading its GUID and
 * numeric id from the attributes, or adds a text label built from the text attribute to a list.
 */
package app.catalog;

import android.sax.StartElementListener;

import java.util.List;
import java.util.UUID;

import org.xml.sax.Attributes;

public final class RegionStartListener implements StartElementListener {
    public final Object owner;
    public final int mode;

    public RegionStartListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (mode) {
            case 0:
                CatalogItem.CatalogItemParser parser = (CatalogItem.CatalogItemParser) owner;

                parser.item = new CatalogItem();
                // UUID.fromString throws when the GUID attribute is missing or malformed, which
                // stops the parse at that region.
                parser.item.regionGuid = UUID.fromString(attributes.getValue("regionguid"));

                parser = (CatalogItem.CatalogItemParser) owner;
                // Long.parseLong throws NumberFormatException when the attribute is absent or is
                // not a whole number.
                parser.item.numericId = Long.parseLong(attributes.getValue(""));
                parser = (CatalogItem.CatalogItemParser) owner;
                // Every region takes the issue held in layoutRef at the moment it starts.
                parser.item.issue = parser.layoutRef;
                break;
            default:
                ((List) owner).add(new TextLabel(attributes.getValue("text")));
        }
    }
}
