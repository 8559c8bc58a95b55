/*
 * A value type for an issue, made from an id, a cid and a date. equals compares all three fields,
 * and hashCode mixes all three.
 */
package app.publication;

import hashing.HashCodes;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class Issue {
    public final int issueId;
    public final String issueCid;
    public final Date issueDate;

    public Issue(int id, String cid, Date issueDate) {
        issueId = id;
        issueCid = cid;
        this.issueDate = issueDate;
    }

    @Override
    public final int hashCode() {
        // For example, id 5 gives 155 before the cid is mixed in by HashCodes.combine. The date's
        // hash is then added, and int overflow wraps.
        int i = Integer.hashCode(issueId) * 31;
        int result = HashCodes.combine(issueCid, i, 31);
        // hashCode needs a non-null date, while equals accepts null dates through areEqual.
        return issueDate.hashCode() + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Issue(id=").append(issueId).append(", cid=").append(issueCid)
                .append(", date=").append(issueDate).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Issue)) return false;

        Issue that = (Issue) o;
        if (issueId != that.issueId) return false;
        // The fields are checked in order, so the cheap id comparison rules out most mismatches
        // first.
        if (!Intrinsics.areEqual(issueCid, that.issueCid)) return false;
        return Intrinsics.areEqual(issueDate, that.issueDate);
    }
}
