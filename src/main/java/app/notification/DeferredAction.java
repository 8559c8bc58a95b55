/*
 * Defers one of four actions on a single target object, with the kind fixed at construction
 * choosing both how the target is cast and what runs: close a popup and open settings, finish a
 * radio screen, refresh a newspaper web viewer, or call i() on FirebaseMessaging when its g
 * field's b() is true.
 */
package app.notification;

import app.di3.AppComponent;
import app.popup.PopupDialog;
import app.radio2.RadioFragment;
import app.webviewer.BaseControllerFragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * The target's type must match kind, because run() casts without checking and a mismatch
     * throws ClassCastException.
     */
    public DeferredAction(final Object o, final int kind) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final void run() {
        // kind selects which target type and action this runnable carries
        switch (this.kind) {
            // Any kind other than 0, 1 or 2 lands here, so the target must be a
            // PopupDialog.JsBridge; the dialog is destroyed first, then its router is handed to
            // the settings store.
            default: {
                final PopupDialog.JsBridge jsBridge = (PopupDialog.JsBridge)this.target;
                jsBridge.dialog.destroy();
                final RouterFragment router = jsBridge.getRouter();
                AppComponent.getInstance().getSettingsStore().openSettings(router);
                break;
            }
            case 2: {
                final BaseControllerFragment radioFragment = (RadioFragment)this.target;
                final RadioFragment.Companion companion = RadioFragment.companion;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                radioFragment.finish();
                break;
            }
            case 1: {
                final NewspaperView newspaperView = (NewspaperView)this.target;
                final String restoredArticleId = NewspaperView.restoredArticleId;
                newspaperView.updateWebViewer();
                break;
            }
            case 0: {
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.target;
                if (firebaseMessaging.g.b()) {
                    firebaseMessaging.i();
                    break;
                }
                break;
            }
        }
    }
}
