/*
 * Mutable state of the newspaper hub. The constructor fills the three collections and the filter
 * from its arguments or from defaults, while cid and dateFiltered start as null and false.
 */
package hubstate;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the newspaper hub shows: its items for a filter, the newspapers of the selected title, and
 * the newspapers loaded per cid.
 */
public final class NewspaperHubState {
    public List<HubItem.Newspaper> items;
    public List<HubItem.Newspaper> newspapers;
    public Map<String, List<HubItem.Newspaper>> newspapersByCid;
    public NewspaperFilter filter;
    public String cid;
    public boolean dateFiltered;

    /** Bits 0 to 3 of mask leave items, newspapers, newspapersByCid and filter at their defaults. */
    public NewspaperHubState(List<HubItem.Newspaper> items, List<HubItem.Newspaper> newspapers,
                             Map<String, List<HubItem.Newspaper>> newspapersByCid, NewspaperFilter filter, int mask) {
        // A null collection also gets the default, so items, newspapers and newspapersByCid are
        // never null after construction. For example, mask 5 (1 plus 4) gives fresh items and
        // newspapersByCid and keeps the newspapers list passed in.
        this.items = (mask & 1) != 0 || items == null ? new ArrayList<>() : items;
        this.newspapers = (mask & 2) != 0 || newspapers == null ? new ArrayList<>() : newspapers;
        this.newspapersByCid = (mask & 4) != 0 || newspapersByCid == null ? new LinkedHashMap<>() : newspapersByCid;
        // Unlike the collections, a null filter stays null; the mask value 8 forces null even when
        // a filter is passed.
        this.filter = (mask & 8) != 0 ? null : filter;
    }
}
