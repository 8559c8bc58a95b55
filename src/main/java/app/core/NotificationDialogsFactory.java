/*
 * javax.inject provider that builds a new NotificationDialogs on each get and keeps no state of
 * its own.
 */
package app.core;

/**
 * Builds a new NotificationDialogs on every get; the holder shares one factory.
 */
public final class NotificationDialogsFactory implements javax.inject.Provider<NotificationDialogs> {

    @Override
    public final NotificationDialogs get() {
        return new NotificationDialogs();
    }

    /**
     * The JVM initializes this nested class on first access, so INSTANCE is created lazily and
     * only once.
     */
    public static final class NotificationDialogsFactoryHolder {
        public static final NotificationDialogsFactory INSTANCE = new NotificationDialogsFactory();
    }
}
