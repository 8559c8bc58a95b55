// Stand-in for bo.app.i1 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). A task run as a Runnable through a(i1): the stand-in counts its runs; it
// does nothing outside the process.
package bo.app;

import java.util.concurrent.atomic.AtomicInteger;

public final class i1_2 {
    public final AtomicInteger a = new AtomicInteger();

    public static void a(i1_2 task) {
        task.a.incrementAndGet();
    }
}
