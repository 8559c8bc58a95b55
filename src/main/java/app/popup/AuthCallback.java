/*
 * Sign-in listener for a popup's web content. Only success does anything: it updates the bridge's
 * dialog. Errors, cancellation and finishing are ignored.
 */
package app.popup;

import android.os.Bundle;

import app.auth2.AuthDialog;

/**
 * Listens to a sign-in page opened from a popup's web content; a successful sign-in sends the
 * popup its init again, so the content reloads for the signed-in user.
 */
public final class AuthCallback implements AuthDialog.AuthListener {
    public final PopupDialog.JsBridge bridge;

    public AuthCallback(PopupDialog.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Reaches the popup through the bridge, so this works only while the bridge's dialog is
        // still the open popup.
        bridge.dialog.update();
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }
}
