/*
 * Wraps a gift together with its token, shown with view type 7.
 */
package homefeed;

import app.gift.Gift;

public final class TokenItem implements Item {
    public final Gift item;

    public final String token;

    public TokenItem(Gift item, String token) {
        this.item = item;
        this.token = token;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public String getTitle() {
        return token;
    }

    /**
     * The id is the hash of the gift's id, so the gift and its id must be non-null.
     */
    @Override
    public long getItemId() {
        return item.id.hashCode();
    }
}
