/*
 * Immutable holder of one hub section's newspaper list; the list reference is kept as given,
 * without a copy.
 */
package sections;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

/** A section of the newspapers hub: the newspapers it lists, loaded one by one or together. */
public final class HubSection {
    public final List<HubItem.Newspaper> newspapers;

    public HubSection(List<HubItem.Newspaper> newspapers) {
        this.newspapers = newspapers;
    }
}
