/*
 * Stateless combiner for a four-source Rx zip: apply packs the four emissions into one Quadruple,
 * in the order the sources are given.
 */
package app.zip;

import app.tuples.Quadruple;

import io.reactivex.functions.Function4;

/** Zips four results into one {@link Quadruple}, in source order. */
public final class QuadrupleZipper implements Function4<Object, Object, Object, Object, Quadruple<Object, Object, Object, Object>> {
    public static final QuadrupleZipper INSTANCE = new QuadrupleZipper();

    private QuadrupleZipper() {
    }

    @Override
    public Quadruple<Object, Object, Object, Object> apply(Object first, Object second, Object third, Object fourth) {
        return new Quadruple<>(first, second, third, fourth);
    }
}
