// Stand-in for bo.app.l3 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). An in-process dispatcher: l(l3, event) records the event as the last one
// handled; nothing is sent.
package bo.app;

public final class l3_2 {
    public volatile g3_2 a;
    public volatile int b;

    public static void l(l3_2 dispatcher, g3_2 event) {
        synchronized (dispatcher) {
            dispatcher.a = event;
            dispatcher.b++;
        }
    }
}
