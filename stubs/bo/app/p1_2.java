// Stand-in for bo.app.p1 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). An in-process record of one internal request: the callbacks below mark
// it done or failed; nothing is sent.
package bo.app;

public final class p1_2 {
    public volatile boolean done;
    public volatile Exception failure;
}
