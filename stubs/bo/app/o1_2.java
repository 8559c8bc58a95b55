// Stand-in for bo.app.o1 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). The SDK's push registration with the Firebase token: a(o1, task) is the
// callback of the token task; a token, when the task brings one, is registered with the SDK (which
// keeps it in the process). The stand-in push service brings none.
package bo.app;

import android.content.Context;
import android.util.Log;

import com.appboy.Appboy;
import com.google.android.gms.tasks.Task;

public final class o1_2 {
    public final Context a;

    public o1_2(Context context) {
        this.a = context;
    }

    public static void a(o1_2 registration, Task task) {
        if (!task.isSuccessful()) {
            Log.w("Braze", "Firebase token registration failed", task.getException());
            return;
        }
        Object token = task.getResult();
        if (token instanceof String && !((String) token).isEmpty()) {
            Appboy.getInstance(registration.a).registerAppboyPushMessages((String) token);
        }
    }
}
