/*
 * Adds nothing to AppInfoFactory; the constructor only passes the module on.
 */
package app.di3;

/** The client details factory under the name the push component uses. */
public final class GeneralInfoModule extends AppInfoFactory {
    public GeneralInfoModule(ContextModule module) {
        super(module);
    }
}
