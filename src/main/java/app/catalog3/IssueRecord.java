/*
 * A plain mutable holder for one issue's expunge, version and activation values.
 */
package app.catalog3;

import java.util.Date;

public final class IssueRecord {

    public String expungeId;
    public int layoutVersion;
    public int issueVersion;
    public long timestamp;
    public Date activatedDate;
}
