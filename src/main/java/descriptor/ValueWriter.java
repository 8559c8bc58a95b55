/*
 * Chained writer for booleans and strings; every call may throw IOException.
 */
package descriptor;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeBoolean(boolean z2) throws IOException;

    ValueWriter writeString(String str) throws IOException;
}
