/*
 * Writes a list of found hot spots into the adapter's latest result holder and returns that same
 * holder. The next stage therefore publishes the adapter's current results with the hot spots
 * filled in.
 */
package hotspots;

import com.evsanor.pressreader.android.core.hotzone.model.HotSpotInfo;

import java.util.List;

import io.reactivex.functions.Function;
import search.SearchAdapter;

/**
 * Puts the found hot spots into the adapter's current results and hands them on to be published.
 */
public final class HotSpotResultMapper implements Function<List<HotSpotInfo>, SearchAdapter.SearchResultHolder> {
    public final SearchAdapter adapter;
    public final int kind;

    public HotSpotResultMapper(SearchAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public SearchAdapter.SearchResultHolder apply(List<HotSpotInfo> hotSpots) {
        // This is the adapter's shared holder, not a copy: the assignment below changes what the
        // adapter itself holds. lastResults must already be set before this runs.
        SearchAdapter.SearchResultHolder holder = adapter.lastResults;
        holder.value.hotSpots = hotSpots;
        return holder;
    }
}
