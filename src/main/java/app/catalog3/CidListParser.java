/*
 * A Callable whose branch is chosen by type. Type 0 reads the cids child of an XmlElement into
 * Publication records, and any other type returns whether the catalog of a PublicationsState's
 * current service is empty. The parsing branch builds a new Publication for each child and
 * compares each parsed attribute with that object's starting value. It keeps the record only when
 * at least one value differed. ResponseMapper wraps type 0 in a SingleFromCallable, so the parse
 * runs when that Single is subscribed.
 */
package app.catalog3;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import app.catalog5.PublicationsState;
import app.xml.XmlElement;

/**
 * Parses changed publication records from a "cids" node,
 * or loads the catalog of a publications state.
 */
public final class CidListParser implements Callable {

    public final int type;
    public final Object owner;

    public CidListParser(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public final Object call() {
        switch (type) {
            default:
                PublicationsState publicationsState = (PublicationsState) owner;
                Intrinsics.checkNotNullParameter(publicationsState, "this$0");
                // Returns a Boolean, which is the argument type that MappingDispatcher's default
                // branch reads.
                return CatalogCache.getOrCreateCatalog(publicationsState.getCurrentService(),
                        false).isCatalogEmpty();
            case 0:
                XmlElement idRecord = (XmlElement) owner;
                ArrayList data = new ArrayList();
                // SimpleDateFormat holds mutable parse state, so each call builds its own pair
                // instead of sharing them. Locale.US keeps digit parsing the same under any device
                // locale.
                DateFormat df_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                DateFormat df_timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                // A null element yields an empty list, and release is called only on a non-null
                // element after all its children are read.
                if (idRecord != null) {
                    for (XmlElement elem : idRecord.child("cids").children) {
                        boolean isTrue;
                        boolean modified = false;
                        Publication item = new Publication();
                        // CIDs are lowercased with Locale.US so they do not depend on the device
                        // locale, for example ABC1 becomes abc1.
                        item.cid = elem.attribute("cid").toLowerCase(Locale.US);
                        try // issue date
                        {
                            String dateStr = elem.attribute("date");
                            // A record with no date is skipped entirely, as is one whose date
                            // fails to parse.
                            if (TextUtils.isEmpty(dateStr)) continue;
                            Date issueDate = df_date.parse(dateStr);
                            // Because item is new, each comparison here and below is against
                            // Publication's starting field values.
                            if (!issueDate.equals(item.issueDate)) {
                                item.issueDate = issueDate;
                                modified = true;
                            }
                        }
                        catch (ParseException e) {
                            timber.log.Timber.e(e);
                            continue;
                        }
                        Date expiryDate;
                        try // activation date, current time when missing or unreadable
                        {
                            String activatedDate = elem.attribute("activated");
                            expiryDate = TextUtils.isEmpty(activatedDate)
                                    ? new Date()
                                    : df_timestamp.parse(activatedDate);
                        }
                        catch (ParseException e) {
                            expiryDate = new Date();
                            timber.log.Timber.e(e);
                        }
                        // The activation time is stored in expiryDate. Because the fallback is the
                        // current time, this step can mark the record modified even when the
                        // attribute is absent.
                        if (!expiryDate.equals(item.expiryDate)) {
                            item.expiryDate = expiryDate;
                            modified = true;
                        }
                        // Numeric attributes go through Integer.parseInt, so a non-numeric value
                        // throws NumberFormatException out of call instead of skipping the record.
                        if (elem.attribute("layout-version") != null) {
                            int i = Integer.parseInt(elem.attribute("layout-version"));
                            isTrue = i != item.layoutVersion;
                            item.layoutVersion = i;
                            modified |= isTrue;
                        }
                        if (elem.attribute("sound-disabled") != null) {
                            int i = Integer.parseInt(elem.attribute("sound-disabled"));
                            isTrue = i != item.radioDisabled;
                            item.radioDisabled = i;
                            modified |= isTrue;
                        }
                        // expunge-id takes precedence, and expunge-version is read only when
                        // expunge-id is absent; when both are present, the expunge-id value is
                        // kept.
                        if (elem.attribute("expunge-id") != null) {
                            String i = elem.attribute("expunge-id");
                            isTrue = !i.equals(item.expungeVersion);
                            item.expungeVersion = i;
                            modified |= isTrue;
                        }
                        else if (elem.attribute("expunge-version") != null) {
                            String i = elem.attribute("expunge-version");
                            isTrue = !i.equals(item.expungeVersion);
                            item.expungeVersion = i;
                            modified |= isTrue;
                        }
                        if (elem.attribute("issue-version") != null) {
                            int i = Integer.parseInt(elem.attribute("issue-version"));
                            isTrue = i != item.issueVersion;
                            item.issueVersion = i;
                            modified |= isTrue;
                        }
                        if (elem.attribute("width") != null) {
                            int i = Integer.parseInt(elem.attribute("width"));
                            isTrue = i != item.previewWidth;
                            item.previewWidth = i;
                            modified |= isTrue;
                        }
                        if (elem.attribute("height") != null) {
                            int i = Integer.parseInt(elem.attribute("height"));
                            isTrue = i != item.previewHeight;
                            item.previewHeight = i;
                            modified |= isTrue;
                        }
                        // Only records with at least one differing value are returned, in the
                        // order of the cids children.
                        if (modified) data.add(item);
                    }
                    idRecord.release();
                }
                return data;
        }
    }

}
