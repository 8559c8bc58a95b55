/*
 * Mutable record of a count, timestamp, name and string items; items starts empty, not null.
 */
package app.catalog3;

import java.util.ArrayList;
import java.util.List;

public final class StoredEdition {
    public int count;
    public long timestamp;
    public String name;
    public List<String> items = new ArrayList();
}
