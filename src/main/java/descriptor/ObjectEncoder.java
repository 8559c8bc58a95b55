/*
 * Generic encoder contract whose failures reach the caller as IOException.
 */
package descriptor;

import java.io.IOException;

/** Writes a value of type T into an encoding context of type C. */
public interface ObjectEncoder<T, C> {
    void encode(T value, C context) throws IOException;
}
