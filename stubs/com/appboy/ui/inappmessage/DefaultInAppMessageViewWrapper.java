// Stand-in for com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper (Braze/Appboy UI, not
// served): the holder of a shown in-app message's view. Under the names the callers use (the SDK's
// listener bodies): a(wrapper, view) = a click on the message, d(wrapper, view) = a click on its close
// button, e(messageView, view, insets) = the window insets handed to the message view. No in-app
// message arrives, so none is ever shown; a wrapper closes by taking its view off the screen.
package com.appboy.ui.inappmessage;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.WindowInsetsCompat;

public class DefaultInAppMessageViewWrapper {
    private final View inAppMessageView;

    public DefaultInAppMessageViewWrapper(View inAppMessageView) {
        this.inAppMessageView = inAppMessageView;
    }

    /** The stand-in's messages carry no click action, so a click closes the message. */
    public static void a(DefaultInAppMessageViewWrapper wrapper, View view) {
        wrapper.close();
    }

    public static void d(DefaultInAppMessageViewWrapper wrapper, View view) {
        wrapper.close();
    }

    /** The message view takes the insets as they are; they are handed on unchanged. */
    public static WindowInsetsCompat e(View inAppMessageView, View view, WindowInsetsCompat insets) {
        return insets;
    }

    private void close() {
        ViewParent parent = inAppMessageView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(inAppMessageView);
        }
    }
}
