/*
 * Immutable command that holds an int action and an optional Collection; the one-argument
 * constructor leaves the collection null.
 */
package commands;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

/**
 * A collection action posted on the EventBus (4 adds to the collection, 5 reports a deletion).
 * The collection is null for actions that carry none.
 */
public final class CollectionCommand {
    public final int action;
    public final Collection collection;

    public CollectionCommand(int action) {
        this(action, null);
    }

    public CollectionCommand(int action, Collection collection) {
        this.action = action;
        this.collection = collection;
    }
}
