/*
 * Adds nothing to AppInfoFactory; the constructor only passes the module on.
 */
package app.di3;

/** The client details factory under the name CoreComponent uses. */
public final class GeneralAppInfoFactory extends AppInfoFactory {
    public GeneralAppInfoFactory(ContextModule module) {
        super(module);
    }
}
