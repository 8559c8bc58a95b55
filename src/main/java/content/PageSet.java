/*
 * Model of a saved page set read from a Gson object, with helpers for its date and for joining the
 * names of several sets. The constructor reads each field through JsonHelper, passing several
 * candidate key names and a fallback of null, or 0 for the number. Nested page objects become
 * PageSetItem instances. The date stays as raw text until getDate parses it on demand.
 */
package content;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import json.JsonHelper;
import model.PageSetItem;

/** A saved set of pages of one issue (v1/pagesets), with the collection name it was saved under. */
public final class PageSet {
    public String id;
    public String name;
    public String publicationId;
    public String newspaperKey;
    public String ownerName;
    public String ownerAvatar;
    public int singlePage;
    public final List<PageSetItem> pages = new ArrayList<>();
    public String dateText;

    public PageSet(JsonObject json) {
        id = JsonHelper.getString(json, null, "id", "Id");
        name = JsonHelper.getString(json, null, "name", "title", "Name", "Title");
        publicationId = JsonHelper.getString(json, null, "cid", "publicationId", "issue.cid");
        newspaperKey = JsonHelper.getString(json, null, "issue", "issueId", "issue.id");
        ownerName = JsonHelper.getString(json, null, "owner.nickname", "owner.name", "ownerName");
        ownerAvatar = JsonHelper.getString(json, null, "owner.photoUrl", "owner.imageId", "ownerAvatar");
        singlePage = JsonHelper.getInt(json, 0, "singlePage", "pageHeight");
        dateText = JsonHelper.getString(json, null, "createdDate", "date", "updatedDate");
        // Only object elements become pages and other array elements are skipped. A missing array
        // leaves pages empty rather than null.
        JsonArray pageArray = JsonHelper.getArray(json, "pages", "Pages");
        if (pageArray != null) {
            for (JsonElement page : pageArray) {
                if (page.isJsonObject()) {
                    pages.add(new PageSetItem(page.getAsJsonObject()));
                }
            }
        }
    }

    /** When the set was saved; now when the server gave no readable date. */
    public final Date getDate() {
        if (!TextUtils.isEmpty(dateText)) {
            // A new formatter on each call avoids sharing a SimpleDateFormat between threads. The
            // text is read as UTC, with no fraction or offset in the pattern; parse(String)
            // ignores any characters after the seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(dateText);
            } catch (ParseException ignored) {
            }
        }
        // Null, empty or unreadable text all give the current time, so callers never receive null.
        return new Date();
    }

    /** The names of the sets, joined by ", ". */
    public static String getNames(Collection<PageSet> pageSets) {
        // Null and empty names are skipped so no doubled separators appear; for example, names
        // "A", "" and "B" give "A, B". A null or empty collection gives an empty string.
        List<String> names = new ArrayList<>();
        if (pageSets != null) {
            for (PageSet pageSet : pageSets) {
                if (!TextUtils.isEmpty(pageSet.name)) {
                    names.add(pageSet.name);
                }
            }
        }
        return TextUtils.join(", ", names);
    }
}
