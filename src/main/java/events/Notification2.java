/*
 * Pairs an event name with a data value for delivery to listeners, with value equality over both
 * fields.
 */
package events;

import kotlin.jvm.internal.Intrinsics;

public final class Notification2<T> {
    public T data;
    public String eventName;

    /**
     * Two notifications are equal when both data and event name are equal, two nulls counting as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Notification2) {
                Notification2 notification2 = (Notification2) obj;
                return Intrinsics.areEqual(this.data, notification2.data) && Intrinsics.areEqual(this.eventName, notification2.eventName);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object value = this.data;
        int nameHash = 0;
        // The hash is 31 times the data hash plus the name hash, nulls counting as 0; null data
        // with name "a" gives 97. Both fields are mutable, so changing one after storing the
        // object in a hashed collection changes its hash.
        int hashCode = (value != null ? value.hashCode() : 0) * 31;
        String name = this.eventName;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return hashCode + nameHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Notification(data=");
        sb.append(this.data);
        sb.append(", eventName=");
        sb.append(this.eventName);
        sb.append(")");
        return sb.toString();
    }

    public Notification2(T data, String eventName) {
        this.data = data;
        this.eventName = eventName;
    }
}
