/*
 * Typed feed item carrying a title, subtitle and date, shown with view type 15. The hidden flag is
 * fixed to false, and the id is the inherited identity-based one.
 */
package homefeed;

import java.util.Date;

public final class DatedItem extends TypedItem {
    public final boolean hidden;
    public final Date date;
    public final String title;
    public final String subtitle;

    public DatedItem(ItemType itemType, String title, String subtitle, Date date) {
        super(itemType);
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.hidden = false;
    }

    @Override
    public int getViewType() {
        return 15;
    }
}
