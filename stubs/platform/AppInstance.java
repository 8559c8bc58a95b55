// Stand-in for com.google.firebase.FirebaseApp (Firebase common, not served), under the name the
// callers use: one app instance of the process. name = its name ("[DEFAULT]" for the default one),
// ensureActive() = the check that it was not deleted; nothing deletes an instance of this stand-in.
package platform;

public final class AppInstance {
    public static final String DEFAULT_NAME = "[DEFAULT]";

    public final String name;

    public AppInstance(String name) {
        this.name = name;
    }

    /**
     * Empty here, unlike FirebaseApp, whose check throws IllegalStateException once the app has
     * been deleted.
     */
    public void ensureActive() {
    }
}
