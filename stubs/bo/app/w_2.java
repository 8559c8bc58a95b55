// Stand-in for bo.app.w (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). A manager subscribed to two internal events: m(w, i0) and j(w, g0) are its
// handlers; the stand-in keeps the last event of each kind in the process.
package bo.app;

public final class w_2 {
    public volatile i0_2 a;
    public volatile g0_2 b;

    public static void m(w_2 manager, i0_2 event) {
        manager.a = event;
    }

    public static void j(w_2 manager, g0_2 event) {
        manager.b = event;
    }
}
