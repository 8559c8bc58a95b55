// Stand-in for com.marfeel.compass.core.model.compass.Page (Marfeel Compass SDK, not served), under
// the short name the callers use: a page view; a = its url.
package ic;

public final class a_2 {
    public final String a;
    public final String b;
    public final long c;

    public a_2(String url) {
        this.a = url;
        this.b = java.util.UUID.randomUUID().toString();
        this.c = System.currentTimeMillis();
    }
}
