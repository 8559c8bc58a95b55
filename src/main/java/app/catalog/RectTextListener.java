/*
 * On element end, either parses a rectangle into the current region item's size or increments an
 * integer held in a flag.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;

public final class RectTextListener implements EndTextElementListener {
    public final Object owner;
    public final int mode;

    public RectTextListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end(String value) {
        switch (mode) {
            // This replaces any size set earlier for the current region, including JSON defaults.
            case 0:
                ((CatalogItem.CatalogItemParser) owner).item.size = Bounds.parse(value);
                break;
            default:
                // increments the shared counter
                ClickFlag clickFlag = (ClickFlag) owner;
                // Unboxing needs the value to already hold an Integer. A null value throws
                // NullPointerException, so the flag must start at a number such as 0.
                clickFlag.value = ((Integer) clickFlag.value) + 1;
                break;
        }
    }
}
