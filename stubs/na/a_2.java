// Stand-in for com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent (not served), under
// the short name the callers use. No native crash handler is present in the stand-in.
package na;

/**
 * Empty in this stub, unlike the Crashlytics interface, which declares the native crash-session
 * methods.
 */
public interface a_2 {
}
