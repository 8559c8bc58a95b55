/*
 * Exposes one shared instance of the BaseDefaults behaviour through INSTANCE.
 */
package app.core;

public final class AppDefaults extends BaseDefaults {

    public static final AppDefaults INSTANCE = new AppDefaults();
}
