/*
 * At the end of an element, puts its text into the map as a key, with the display name held in the
 * flag as the value. Empty keys are skipped, and a later key that is equal replaces the earlier
 * entry.
 */
package app.auth;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.ClickFlag;

public final class MapPutListener implements EndTextElementListener {
    public final HashMap map;
    public final ClickFlag target;

    @Override
    public final void end(String key) {
        HashMap map = this.map;
        ClickFlag target = this.target;
        // Example: key "svc" while the flag holds null or "" puts "svc" → "svc".
        if (!TextUtils.isEmpty(key)) {
            // Falls back to the key when no display name was read
            map.put(key, TextUtils.isEmpty((CharSequence) target.value) ? key : (String) target.value);
        }
    }

    public MapPutListener(HashMap map, ClickFlag target) {
        this.map = map;
        this.target = target;
    }
}
