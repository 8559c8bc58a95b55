/*
 * A singleton Kotlin function that maps a FlowItem to its item field; any other input type throws
 * ClassCastException.
 */
package app.ralraro;

import flow.FlowItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectValueMapper extends Lambda<Object> implements Function1<Object, Object> {
    public static final SelectValueMapper INSTANCE = new SelectValueMapper();

    public SelectValueMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return ((FlowItem) o).item;
    }
}
