// Stand-in for the Marfeel Compass SDK's page tracker (not served), under the short name the callers
// use: d = the current page, e = the previous page's url, g = the state of the current page.
package mc;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public ic.a_2 d;
    public String e;
    public final Map<String, Object> g = new HashMap<>();
}
