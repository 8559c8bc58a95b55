// Stand-in for a Piano ID SDK callback (io.piano.android:id, not served) that AppGraph registers on
// the Piano ID client (to.d_2.c): it is handed each Piano ID result. The stand-in sign-in always ends
// failed or cancelled (see to.c_2), so it only logs what it is handed.
package app.tracking;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackingCallback implements Function1<Object, Unit> {
    @Override
    public Unit invoke(Object result) {
        Log.d("PianoId", "result: " + result);
        return Unit.INSTANCE;
    }
}
