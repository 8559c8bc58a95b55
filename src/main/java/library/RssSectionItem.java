/*
 * TypedItem of type RSS shown with view type 18. It carries a grid flag that is set at
 * construction and can be changed later.
 */
package library;

import homefeed.TypedItem;

public final class RssSectionItem extends TypedItem {
    public boolean grid;

    @Override
    public final int getViewType() {
        return 18;
    }

    public RssSectionItem(boolean grid) {
        super(TypedItem.ItemType.RSS);
        this.grid = grid;
    }
}
