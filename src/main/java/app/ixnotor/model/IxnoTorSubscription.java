/*
 * Immutable value holder for one subscription record: a numeric id plus five strings that the
 * constructor rejects when null through Kotlin's parameter checks, so equals, hashCode and
 * toString call methods on them with no null guards. Equality and hashing cover all six fields in
 * the same order, which keeps equal objects at equal hashes as hash-based collections require.
 */
package app.ixnotor.model;

import kotlin.jvm.internal.Intrinsics;

public final class IxnoTorSubscription {
    public final String cid;
    public final String country;
    public final String language;
    public final String serviceName;
    public final long subscriptionId;
    public final String title;

    /**
     * Only the five strings are checked; a null among them throws before any field is assigned, so
     * a half-built object is never seen.
     */
    public IxnoTorSubscription(long id, String serviceName, String cid, String title, String country, String language) {
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(language, "language");
        this.subscriptionId = id;
        this.serviceName = serviceName;
        this.cid = cid;
        this.title = title;
        this.country = country;
        this.language = language;
    }

    /**
     * A 31-multiplier chain: start from the id's hash, then for each string in declaration order
     * multiply the running value by 31 and add that string's hash; int overflow just wraps. If
     * every hash were 1: 31, then 992, 30783, 954304, 29583455, and the result is 29583456.
     */
    @Override
    public final int hashCode() {
        int idHash = Long.hashCode(this.subscriptionId) * 31;
        int hashCode = (idHash + this.serviceName.hashCode()) * 31;
        int hashCode2 = (hashCode + this.cid.hashCode()) * 31;
        int hashCode3 = (hashCode2 + this.title.hashCode()) * 31;
        int hashCode4 = (hashCode3 + this.country.hashCode()) * 31;
        return hashCode4 + this.language.hashCode();
    }

    /**
     * Labels the id as "id" although the field is subscriptionId, e.g. "IxnoTorSubscription(id=7,
     * serviceName=..., cid=..., title=..., country=..., language=...)".
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("IxnoTorSubscription(id=");
        builder.append(this.subscriptionId);
        builder.append(", serviceName=");
        builder.append(this.serviceName);
        builder.append(", cid=");
        builder.append(this.cid);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", language=");
        builder.append(this.language);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Identity is a shortcut; then the type check, then the id and each string in hashCode's
     * order, returning false at the first difference. The class is final, so instanceof matches
     * only this class.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof IxnoTorSubscription)) {
            return false;
        }

        IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) obj;
        if (this.subscriptionId != ixnoTorSubscription.subscriptionId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.serviceName, ixnoTorSubscription.serviceName)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.cid, ixnoTorSubscription.cid)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.title, ixnoTorSubscription.title)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.country, ixnoTorSubscription.country)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.language, ixnoTorSubscription.language)) {
            return false;
        }

        return true;
    }
}
