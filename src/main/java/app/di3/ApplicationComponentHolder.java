/*
 * One static field that any code may read or overwrite; the private constructor prevents
 * instances.
 */
package app.di3;

/** Holds the secondary component that AppComponent builds at start; null before that. */
public final class ApplicationComponentHolder {
    public static ApplicationComponent component;

    private ApplicationComponentHolder() {
    }
}
