/*
 * Base class giving subclasses a mutable updateTime field that starts at -1.
 */
package app.catalog3;

public abstract class TimestampedEntity {
    public long updateTime = -1;
}
