/*
 * Contract for a component that injects the two settings fragments, plus a Holder with a static
 * slot for the current component. Holder.get() throws until code assigns Holder.component, so that
 * assignment must come before any fragment asks for injection.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

public interface ComponentHolder {
    /**
     * Interface constant evaluated once at interface initialization; computeInitialValue returns
     * 0.
     */
    int INITIAL_VALUE = computeInitialValue();

    static int computeInitialValue() {
        return 0;
    }

    final class Holder {
        public static ComponentHolder component;
        public static final Holder INSTANCE = new Holder();

        public final ComponentHolder getComponent() {
            ComponentHolder current = component;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("component");
                // throwUninitializedPropertyAccessException always throws; the throw null only
                // satisfies the compiler.
                throw null;
            }
            return current;
        }

        public static ComponentHolder get() {
            return INSTANCE.getComponent();
        }
    }

    /** Sets the settings screen's injected fields. */
    void inject(settings.SettingsFragment fragment);

    /** Sets the auto-translate settings screen's view model factory. */
    void inject(app.translate.settings.AutoTranslateSettingsFragment fragment);
}
