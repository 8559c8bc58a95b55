/*
 * An immutable publication record that implements app.core.Publication through its cid, issue
 * date, title and free flag. Identity rests on the cid alone: equals and hashCode ignore the id,
 * title, slug, date and flag.
 */
package app.publication;


import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class Publication implements app.core.Publication {

    /**
     * The id is a boxed Integer, so it may be null. It plays no part in equality.
     */
    public final Integer publicationId;
    public final String publicationTitle;
    public final String publicationCid;
    public final String publicationSlug;
    public final Date publicationIssueDate;
    public final boolean free;

    public Publication(Integer id,
                       String title,
                       String cid,
                       String publicationSlug,
                       Date issueDate,
                       boolean isFree) {
        publicationId = id;
        publicationTitle = title;
        publicationCid = cid;
        this.publicationSlug = publicationSlug;
        publicationIssueDate = issueDate;
        free = isFree;
    }

    @Override
    public final boolean equals(Object o) {
        // Two publications with the same cid are equal even when their titles or issue dates
        // differ. areEqual also treats two null cids as equal.
        if (o == null || !(o instanceof Publication)) {
            return false;
        }

        Publication that = (Publication) o;
        return Intrinsics.areEqual(publicationCid, that.publicationCid);
    }

    @Override
    public final int hashCode() {
        // hashCode needs a non-null cid, while equals accepts null cids.
        return publicationCid.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Publication(id=").append(publicationId)
                .append(", title=").append(publicationTitle)
                .append(", cid=").append(publicationCid)
                .append(", slug=").append(publicationSlug)
                .append(", issueDate=").append(publicationIssueDate)
                .append(", isFree=").append(free).append(')').toString();
    }

    /**
     * These getters return the stored fields unchanged; the slug and id are reachable only through
     * the public fields.
     */
    @Override
    public final String getCid() {
        return publicationCid;
    }

    @Override
    public final Date getIssueDate() {
        return publicationIssueDate;
    }

    @Override
    public final String getTitle() {
        return publicationTitle;
    }

    @Override
    public final boolean isFree() {
        return free;
    }
}
