// Stand-in for com.marfeel.compass.core.model.PingData (Marfeel Compass SDK, not served): one ping,
// its session data and the data of the item (page) viewed with that item's metadata.
package com.marfeel.compass.core.model;

import java.util.Map;

public final class PingData {
    public final Map<String, Object> sessionData;
    public final ItemData itemData;

    public PingData(Map<String, Object> sessionData, ItemData itemData) {
        this.sessionData = sessionData;
        this.itemData = itemData;
    }

    public static final class ItemData {
        public final String url;
        public final Map<String, Object> metadata;

        public ItemData(String url, Map<String, Object> metadata) {
            this.url = url;
            this.metadata = metadata;
        }
    }
}
