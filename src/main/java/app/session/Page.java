/*
 * Immutable record of one page visit, holding the URL passed in, a random UUID string as its
 * identity and the creation time from TimeUtils. Equality, hashing and toString all use the same
 * three fields. Two Page objects built from the same URL will therefore in practice be unequal,
 * because their ids differ.
 */
package app.session;


import hashing.HashCodes;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import app.util.TimeUtils;

public final class Page {
    public final String url;
    public final String pageId;
    public final long startTimeStamp;

    /**
     * Id and timestamp are fixed here, at construction, and the url is stored exactly as given.
     */
    public Page(String url) {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        long now = TimeUtils.currentTime();
        this.url = url;
        this.pageId = uuid;
        this.startTimeStamp = now;
    }

    @Override
    public final int hashCode() {
        // Folds the url hash and the pageId through HashCodes.stringHash with multiplier 31, then
        // adds the timestamp hash. The url's hashCode is called directly, so url has to be
        // non-null here.
        return Long.hashCode(this.startTimeStamp) + HashCodes.stringHash(this.pageId, this.url.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Page(url=");
        sb.append(this.url);
        sb.append(", pageId=");
        sb.append(this.pageId);
        sb.append(", startTimeStamp=");
        sb.append(this.startTimeStamp);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Page)) return false;
        Page other = (Page)o;
        if (!Intrinsics.areEqual(this.url, other.url)) return false;
        if (!Intrinsics.areEqual(this.pageId, other.pageId)) return false;
        return this.startTimeStamp == other.startTimeStamp;
    }
}
