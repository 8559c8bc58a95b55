/*
 * Maps the authorizer's show and hide progress signals onto the fragment's loading flag, which is
 * true while progress is shown and false once it is hidden.
 */
package app.listeners;

import app.auth.DeviceAuthorizer;

public final class ProgressCallback implements DeviceAuthorizer.ProgressListener {
    public final AuthorizationFragment fragment;

    @Override
    public final void show() {
        fragment.setAuthorizationLoading(true);
    }

    @Override
    public final void hide() {
        fragment.setAuthorizationLoading(false);
    }

    public ProgressCallback(AuthorizationFragment fragment) {
        this.fragment = fragment;
    }
}
