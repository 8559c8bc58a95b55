// Stand-in for bo.app.k1 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). A start-up task run as a Runnable through a(Context): the stand-in only
// makes sure the SDK instance exists for that context.
package bo.app;

import android.content.Context;

import com.appboy.Appboy;

public final class k1_2 {
    private k1_2() {
    }

    public static void a(Context context) {
        Appboy.getInstance(context);
    }
}
