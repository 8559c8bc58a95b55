/*
 * Id set for the share action, holding only the custom submit flag.
 */
package app.articlemenu;

import java.util.HashSet;

public final class ShareIdSet extends HashSet<Integer> {
    public ShareIdSet(int customSubmitFlag) {
        super();
        add(customSubmitFlag);
    }
}
