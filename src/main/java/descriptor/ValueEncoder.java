/*
 * Specialises ObjectEncoder to encoders that write through a ValueWriter.
 */
package descriptor;

public interface ValueEncoder<T> extends ObjectEncoder<T, ValueWriter> {
}
