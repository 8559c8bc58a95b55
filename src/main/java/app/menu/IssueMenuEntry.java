/*
 * Splits issue ids that end in a fixed 22-character layout into their parts, and takes everything
 * before that suffix as the cid. The date is checked by parsing it, then formatted for display in
 * the default locale's medium style.
 */
package app.menu;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An issue a page set was made from, as its menus show it: the publication code (cid), the issue
 * date as yyyyMMdd (dateKey), the edition version, a title and the date as shown.
 */
public final class IssueMenuEntry {
    /** Length of what follows the cid in an issue id: yyyyMMdd, "000000", the version, "001001". */
    private static final int SUFFIX_LENGTH = 8 + 6 + 2 + 6;

    public final String cid;
    public final String dateKey;
    public final int version;
    public final String title;
    public final String displayDate;

    public IssueMenuEntry(String cid, String dateKey, int version, String title, String displayDate) {
        this.cid = cid;
        this.dateKey = dateKey;
        this.version = version;
        this.title = title;
        this.displayDate = displayDate;
    }

    /**
     * The entry an issue id stands for (cid, yyyyMMdd date, "000000", two-digit version, "001001");
     * the id carries no title, so the cid is shown as one. Null when the id has another form.
     */
    public static IssueMenuEntry fromIssueId(String issueId) {
        // At least one cid character must come before the 22-character suffix, so an id of exactly
        // 22 characters gives null.
        if (issueId == null || issueId.length() <= SUFFIX_LENGTH) {
            return null;
        }
        // Example: for an id of 27 characters, start is 5, so the cid is characters 0 to 4,
        // dateKey is 5 to 12, and the version is read from 19 and 20, after the six characters
        // that follow the date.
        int start = issueId.length() - SUFFIX_LENGTH;
        String cid = issueId.substring(0, start);
        String dateKey = issueId.substring(start, start + 8);
        try {
            // The six characters after the date and the trailing six are not checked. A version
            // that Integer.parseInt rejects gives null.
            int version = Integer.parseInt(issueId.substring(start + 14, start + 16));
            // SimpleDateFormat is lenient by default, so a day such as 32 rolls into the next
            // month instead of failing. dateKey still keeps the raw text.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(dateKey);
            String displayDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
            return new IssueMenuEntry(cid, dateKey, version, cid, displayDate);
        } catch (NumberFormatException | ParseException e) {
            return null;
        }
    }
}
