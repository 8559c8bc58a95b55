/*
 * A Callable, so whoever runs it picks the thread; call sends one request to the repository's
 * default service and returns the parsed slots grouped by placement.
 */
package ads;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.service2.AdUnitListener;
import app.service2.ServerRequest;

/**
 * Loads the ad config of the default service for AdsRepository (kind 0): each ad unit element
 * becomes one AdSlot, grouped by placement in the order the response lists them.
 */
public final class FilterFragment implements Callable<Map<BannerPlacement, List<AdSlot>>> {
    public final Object target;
    public final int kind;

    public FilterFragment(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Map<BannerPlacement, List<AdSlot>> call() throws Exception {
        // target must be an AdsRepository, or the cast throws ClassCastException.
        AdsRepository repository = (AdsRepository) target;
        Service service = repository.getServiceManager().getDefaultService();
        // Request and element names are not shown by any caller: a guess in the style of the
        // other requests.
        ServerRequest request = new ServerRequest("get-ad-units", false);
        List<AdSlot> slots = new ArrayList<>();
        // The listener appends one slot per ad-unit element as the response is parsed, and slots
        // is read right after the send, so the code relies on parsing being finished when the send
        // returns.
        request.responseElement.getChild("ad-unit").setStartElementListener(new AdUnitListener(slots, 0));
        request.sendRequestWithDefaultTimeouts(service, null);
        // LinkedHashMap keeps placements in order of first appearance: slots HOME a, ARTICLE b,
        // HOME c give {HOME: [a, c], ARTICLE: [b]}. A response with no ad units gives an empty
        // map.
        Map<BannerPlacement, List<AdSlot>> byPlacement = new LinkedHashMap<>();
        for (AdSlot slot : slots) {
            List<AdSlot> list = byPlacement.get(slot.getPlacement());
            if (list == null) {
                list = new ArrayList<>();
                byPlacement.put(slot.getPlacement(), list);
            }
            list.add(slot);
        }
        return byPlacement;
    }
}
