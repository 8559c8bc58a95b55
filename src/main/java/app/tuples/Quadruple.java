/*
 * Holds four values in final fields with value equality. equals compares each slot with
 * Objects.equals, hashCode hashes the same four, and toString prints them in order.
 */
package app.tuples;

import java.util.Objects;

/** Four values in one tuple (Kotlin has only Pair and Triple). */
public final class Quadruple<A, B, C, D> {
    public final A first;
    public final B second;
    public final C third;
    public final D fourth;

    public Quadruple(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, and type arguments are not checked, so two tuples with
        // equal values match whatever their declared types.
        if (!(other instanceof Quadruple)) {
            return false;
        }
        Quadruple<?, ?, ?, ?> that = (Quadruple<?, ?, ?, ?>) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second)
                && Objects.equals(third, that.third) && Objects.equals(fourth, that.fourth);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same four fields keeps equal tuples on equal hashes; a null slot
        // hashes as 0.
        return Objects.hash(first, second, third, fourth);
    }

    @Override
    public String toString() {
        // For example, (1, "a", null, 2.0) prints as (1, a, null, 2.0).
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ")";
    }
}
