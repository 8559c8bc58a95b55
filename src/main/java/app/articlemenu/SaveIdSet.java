/*
 * Id set for the save action, holding only the custom submit flag.
 */
package app.articlemenu;

import java.util.HashSet;

public final class SaveIdSet extends HashSet<Integer> {

    public SaveIdSet(int customSubmitFlag) {
        super();
        add(customSubmitFlag);
    }
}
