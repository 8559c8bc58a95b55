// Stand-in for the screen tracker of Play services measurement internals (not served; shipped under a
// zz name), under the short name the callers use: j(...) = the screen now shown (null when none was
// set; nothing sets one without the SDK), static w(screen, bundle, overwrite) = put that screen's name,
// class and id into an event's parameters.
package app.util;

import android.os.Bundle;

public final class t7_2 {
    private Screen current;

    public synchronized Screen j(boolean onlyIfShown) {
        return current;
    }

    public static void w(Screen screen, Bundle bundle, boolean overwrite) {
        if (bundle == null) {
            return;
        }
        if (screen != null) {
            if (overwrite || !bundle.containsKey("screen_class")) {
                if (screen.name != null) {
                    bundle.putString("screen_name", screen.name);
                } else {
                    bundle.remove("screen_name");
                }
                if (screen.className != null) {
                    bundle.putString("screen_class", screen.className);
                } else {
                    bundle.remove("screen_class");
                }
                bundle.putLong("screen_id", screen.id);
            }
        } else if (overwrite) {
            bundle.remove("screen_name");
            bundle.remove("screen_class");
            bundle.remove("screen_id");
        }
    }

    public static final class Screen {
        public final String name;
        public final String className;
        public final long id;

        public Screen(String name, String className, long id) {
            this.name = name;
            this.className = className;
            this.id = id;
        }
    }
}
