// Stand-in for bo.app.q4 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). A task run as a Runnable through a(q4): the stand-in counts its runs; it
// does nothing outside the process.
package bo.app;

import java.util.concurrent.atomic.AtomicInteger;

public final class q4_2 {
    public final AtomicInteger a = new AtomicInteger();

    public static void a(q4_2 task) {
        task.a.incrementAndGet();
    }
}
