/*
 * Sorts the given list in place with NewspaperComparator and emits nothing, so it runs as a side
 * step on a stream of publication lists. The list it receives must be mutable.
 */
package mapping;

import java.util.Collections;
import java.util.List;

import app.catalog3.Publication;
import app.home2.NewspaperComparator;

/**
 * Orders the newspapers loaded for the order screen in place, the one with most pages first.
 */
public final class NewspaperListMapper implements io.reactivex.functions.Consumer<List<Publication>> {
    public static final NewspaperListMapper INSTANCE = new NewspaperListMapper();

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(List<Publication> newspapers) {
        Collections.sort(newspapers, NewspaperComparator.INSTANCE);
    }
}
