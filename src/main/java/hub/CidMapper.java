/*
 * Turns a hub item into its cid for both Kotlin and RxJava callers: apply forwards to invoke.
 * invoke reads the cid of a catalogue Publication itself and hands every other input, null
 * included, to NewspaperCidMapper.
 */
package hub;

import app.catalog3.Publication;
import app.hub.NewspaperCidMapper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps an item to its cid: a catalogue publication directly, a hub newspaper item through
 * {@link NewspaperCidMapper}. Stateless, so the shared instance is reused.
 */
public final class CidMapper extends Lambda implements Function1, io.reactivex.functions.Function {
    public static final CidMapper INSTANCE = new CidMapper();

    public CidMapper() {
        // The 1 is the arity that Kotlin's Lambda reports for this one-argument function.
        super(1);
    }

    @Override
    public final Object invoke(Object input) {
        if (input instanceof Publication) {
            return ((Publication) input).getCid();
        }
        return NewspaperCidMapper.INSTANCE.invoke(input);
    }

    @Override
    public final Object apply(Object input) {
        return invoke(input);
    }
}
