// Stand-in for com.google.firebase.installations.FirebaseInstallations (not served), under the short
// name the callers use: a(forceRefresh) = the registration the id request runs. There is no
// installations server here, so the registration does nothing and the installation id stays absent.
package com.google.firebase.installations;

public final class a_2 {
    public final void a(boolean forceRefresh) {
    }
}
