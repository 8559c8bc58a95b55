/*
 * An immutable value holder: each field is set once in the constructor and read directly.
 */
package app.mylibrary;

import java.util.Date;

/**
 * One issue's row of reading statistics: when it was first opened, the page reached, and whether
 * that open has been reported to the server.
 */
public final class IssueStats {
    public final String issueId;
    public final int currentPageNumber;
    public final Date openTime;
    public final boolean reported;

    /**
     * No argument is checked, so a null issueId or openTime is stored as given.
     */
    public IssueStats(String issueId, int currentPageNumber, Date openTime, boolean reported) {
        this.issueId = issueId;
        this.currentPageNumber = currentPageNumber;
        this.openTime = openTime;
        this.reported = reported;
    }
}
