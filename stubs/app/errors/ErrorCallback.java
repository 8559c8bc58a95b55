// Stand-in for a Piano ID SDK error callback (io.piano.android:id, not served) that AppGraph registers
// on the Piano ID client (to.d_2.c): it is handed the failure of a Piano ID sign-in, which with the
// stand-in SDK always ends failed or cancelled (see to.c_2); it logs the failure.
package app.errors;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorCallback implements Function1<Object, Unit> {
    @Override
    public Unit invoke(Object failure) {
        if (failure instanceof Throwable) {
            Log.w("PianoId", "sign-in failed", (Throwable) failure);
        } else {
            Log.w("PianoId", "sign-in failed: " + failure);
        }
        return Unit.INSTANCE;
    }
}
