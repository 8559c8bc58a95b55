// Stand-in for com.appboy.ui.inappmessage.AppboyInAppMessageManager (Braze/Appboy UI, not served).
// No in-app message arrives, so none is ever displayed. b(manager) is the SDK's handler of a message's
// web view having finished loading: it marks the message view ready.
package com.appboy.ui.inappmessage;

public final class AppboyInAppMessageManager {
    private static final AppboyInAppMessageManager instance = new AppboyInAppMessageManager();

    private boolean messageViewReady;

    public static AppboyInAppMessageManager getInstance() {
        return instance;
    }

    public static void b(AppboyInAppMessageManager manager) {
        synchronized (manager) {
            manager.messageViewReady = true;
        }
    }
}
