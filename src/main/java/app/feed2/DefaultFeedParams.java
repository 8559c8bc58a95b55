/*
 * Request parameter map preset with comment=LatestByAll; each new instance starts with that entry.
 */
package app.feed2;

import java.util.HashMap;

public final class DefaultFeedParams extends HashMap<String, String>{

    public DefaultFeedParams() {
        put("comment", "LatestByAll");
    }
}
