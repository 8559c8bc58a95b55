package app.dispatch2;

import java.util.Objects;

/**
 * Holds the issue date, issue slug and page number of a rich media video as an immutable value,
 * with equality based on all three strings.
 */
public final class RichMediaVideoData
{
    public final String issueDate;
    public final String issueSlug;
    public final String pageNumber;
    
    public RichMediaVideoData(final String issueDate, final String issueSlug, final String pageNumber) {
        super();
        this.issueDate = issueDate;
        this.issueSlug = issueSlug;
        this.pageNumber = pageNumber;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RichMediaVideoData)) {
            return false;
        }
        final RichMediaVideoData richMediaVideoData = (RichMediaVideoData)o;
        // Objects.equals treats two null fields as equal.
        return Objects.equals(this.issueDate, richMediaVideoData.issueDate) && Objects.equals(this.issueSlug, richMediaVideoData.issueSlug) && Objects.equals(this.pageNumber, richMediaVideoData.pageNumber);
    }
    
    @Override
    public final int hashCode() {
        // Combines the three field hashes in field order with factor 31, matching the fields
        // compared in equals.
        return ((this.issueDate.hashCode() * 31 + this.issueSlug.hashCode()) * 31 + this.pageNumber.hashCode());
    }
    
    @Override
    public final String toString() {
        // Produces text such as RichMediaVideoData(issueDate=a, issueSlug=b, pageNumber=3).
        final StringBuilder a = new StringBuilder("RichMediaVideoData(issueDate=");
        a.append(this.issueDate);
        a.append(", issueSlug=");
        a.append(this.issueSlug);
        a.append(", pageNumber=");
        a.append(this.pageNumber);
        a.append(')');
        return a.toString();
    }
}
