/*
 * Wrapper around one IssueItem, used by library thumbnails; cloning gives a shallow copy that
 * shares the same item.
 */
package app.library2;

import app.library3.IssueItem;

public final class ItemHolder
implements Cloneable {
    public final IssueItem item;

    /**
     * The class implements Cloneable, so Object.clone succeeds and the null return in the catch is
     * not reached in practice.
     */
    public final Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            timber.log.Timber.e(cloneNotSupportedException);
            return null;
        }
    }

    public ItemHolder(IssueItem issueItem) {
        this.item = issueItem;
    }
}
