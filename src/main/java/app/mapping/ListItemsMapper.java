/*
 * For use with flatMap: the untyped value is cast to a List and each element is emitted in order.
 * A value that is not a List throws ClassCastException.
 */
package app.mapping;

import java.util.List;

/**
 * Turns a loaded list into a stream of its items.
 */
public final class ListItemsMapper implements io.reactivex.functions.Function<Object, io.reactivex.ObservableSource<Object>> {
    public static final ListItemsMapper INSTANCE = new ListItemsMapper();

    @Override
    public final io.reactivex.ObservableSource<Object> apply(Object list) {
        return io.reactivex.Observable.fromIterable((List<Object>) list);
    }
}
