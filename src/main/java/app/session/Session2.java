/*
 * Value object that pairs a session id with a timestamp, and equals and hashCode both use exactly
 * those two fields.
 */
package app.session;


import kotlin.jvm.internal.Intrinsics;

public final class Session2 {
    public final String id;
    public final long timeStamp;

    public Session2(String id, long timeStamp) {
        this.id = id;
        this.timeStamp = timeStamp;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Session(id=");
        sb.append(this.id);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Session2)) return false;
        Session2 other = (Session2)o;
        if (!Intrinsics.areEqual(this.id, other.id)) return false;
        return this.timeStamp == other.timeStamp;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with a multiplier of 31. For example, id "a" (hash 97) and timeStamp
        // 5 give 5 + 97*31 = 3012. The id must be non-null.
        return Long.hashCode(this.timeStamp) + this.id.hashCode() * 31;
    }
}
