/*
 * Parses one ad bag element's attributes into fields and attaches the matching bag to a library
 * item by cid and issue date.
 */
package ads;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

import library.LibraryItem;

/** The ad bag files of one issue, from an item of the get-ad-plastic-bag response. */
public final class AdBag {
    public final String cid;
    public final String date;
    public final String bag;
    public final String adviceBag;
    public final String unreadBag;
    public final String newsstandBag;
    public final String newsstandAdviceBag;
    public final String newsstandUnreadBag;

    public AdBag(Attributes attributes) {
        // Attributes.getValue returns null for an absent attribute, so any of these fields, cid
        // and date included, can be null.
        this.cid = attributes.getValue("cid");
        this.date = attributes.getValue("date");
        this.bag = attributes.getValue("bag");
        this.adviceBag = attributes.getValue("advice-bag");
        this.unreadBag = attributes.getValue("unread-bag");
        this.newsstandBag = attributes.getValue("newsstand-bag");
        this.newsstandAdviceBag = attributes.getValue("newsstand-advice-bag");
        this.newsstandUnreadBag = attributes.getValue("newsstand-unread-bag");
    }

    /** Gives item the bag of its issue (same cid and date, as the request sent them), if any. */
    public static void addToBag(List<AdBag> bags, LibraryItem item) {
        Date issueDate = item.getIssueDate();
        // With no bag list or no issue date the item is left as it was.
        if (bags == null || issueDate == null) return;
        // Formats the date as zero-padded month/day/year in the US locale, so the text does not
        // vary with the device language and has to equal bag.date exactly.
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(issueDate);
        for (AdBag bag : bags) {
            // The first bag with the same cid and date wins; when none matches, advertisement
            // keeps whatever it held before.
            if (bag.cid != null && bag.cid.equals(item.getCid()) && date.equals(bag.date)) {
                item.advertisement = bag;
                return;
            }
        }
    }
}
