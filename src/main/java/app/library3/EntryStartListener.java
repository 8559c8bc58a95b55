/*
 * Handles the start of each entry element in a library response. It counts entries, sorts them by
 * type into a new-issue list or an update list, and records each entry's numeric id. It also
 * points the shared holder at the item being built, so the text listeners for the entry's child
 * elements fill in that item, or skip the entry when the holder is null.
 */
package app.library3;

import android.sax.StartElementListener;

import app.core.ClickFlag;
import com.evsanor.pressreader.android.core.Service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.xml.sax.Attributes;

public final class EntryStartListener implements StartElementListener {
    public final ClickFlag counter;
    public final List list;
    public final ClickFlag holder;
    public final List idList;
    public final List updateList;
    public final SimpleDateFormat dateFormat;
    public final Service service;

    public EntryStartListener(ClickFlag counter, List list, ClickFlag holder, List idList, List updateList, SimpleDateFormat dateFormat, Service service) {
        this.counter = counter;
        this.list = list;
        this.holder = holder;
        this.idList = idList;
        this.updateList = updateList;
        this.dateFormat = dateFormat;
        this.service = service;
    }

    @Override
    public final void start(Attributes atts) {
        // The running count becomes the item's lastUpdate below, so items get increasing ordinals
        // in document order; if the counter holds 2, this entry gets 3.
        counter.value = ((Long)counter.value) + 1L;
        String type = atts.getValue("type");
        long timestamp = Long.parseLong(atts.getValue("id"));
        // Type comparisons ignore case, and a missing type attribute throws a NullPointerException
        // here. Purchase-advise entries go into the same list as newspapers but are marked
        // deleted.
        if (type.equalsIgnoreCase("newspaper") || type.equalsIgnoreCase("newspaper-purchase-advise")) {
            // When no list is supplied, the entry builds no item and its id is not recorded
            // either.
            if (list == null) {
                holder.value = null;
            } else {
                holder.value = new IssueItem();
                ((IssueItem)holder.value).isDeleted = type.equalsIgnoreCase("newspaper-purchase-advise");
                list.add((IssueItem)holder.value);
                idList.add(timestamp);
            }
        } else if (type.equalsIgnoreCase("newspaper-update")) {
            if (updateList == null) {
                holder.value = null;
            } else {
                holder.value = new IssueItem();
                updateList.add((IssueItem)holder.value);
                idList.add(timestamp);
            }
        } else {
            // Entries of any other type still have their id recorded, but they build no item, so
            // the child listeners skip them.
            holder.value = null;
            idList.add(timestamp);
        }
        if (holder.value != null) {
            ((IssueItem)holder.value).timestamp = timestamp;
            // If sent-time does not parse, the error is logged and lastAccess keeps its default
            // value.
            try {
                ((IssueItem)holder.value).lastAccess = dateFormat.parse(atts.getValue("sent-time")).getTime();
            } catch (ParseException e) {
                timber.log.Timber.e(e);
            }
            ((IssueItem)holder.value).serviceName = service.getName();
            ((IssueItem)holder.value).lastUpdate = (Long)counter.value;
        }
    }
}
