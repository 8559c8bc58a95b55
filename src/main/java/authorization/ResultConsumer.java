/*
 * Rx consumer that turns the intent a deep link resolved to into navigation on the Main activity,
 * which is held as target.
 */
package authorization;

import android.content.Intent;

import com.evsanor.pressreader.android.deeplinking.HotspotIntent;
import com.evsanor.pressreader.android.oem.Main;

import app.core.ClickFlag;
import io.reactivex.functions.Consumer;

/**
 * Receives the intent a deep link resolved to: screens named by "forceOpenFragment" are routed
 * inside the activity, an access token's link (HotspotIntent) opens no screen, any other intent
 * is started as it is.
 */
public final class ResultConsumer implements Consumer<ClickFlag<Intent>> {
    public final Object target;
    public final int kind;

    public ResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(ClickFlag<Intent> flag) {
        Main main = (Main) target;
        Intent intent = flag.value;
        // Ignores a null intent, a HotspotIntent, and an activity that is already finishing, so no
        // navigation starts from an activity that is going away.
        if (intent == null || intent instanceof HotspotIntent || main.isFinishing()) {
            return;
        }
        if (intent.hasExtra("forceOpenFragment")) {
            main.handleForceOpenFragment(intent);
        } else {
            main.startActivity(intent);
        }
    }
}
