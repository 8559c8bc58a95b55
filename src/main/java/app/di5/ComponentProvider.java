/*
 * Gives process-wide access to one ComponentProvider through Holder. Holder.component must be
 * assigned before any call to component, get or getComponent. Each of these returns that field, or
 * throws UninitializedPropertyAccessException while it is null. DEFAULT_VALUE is always 0.
 */
package app.di5;

import kotlin.jvm.internal.Intrinsics;

public interface ComponentProvider {
    int DEFAULT_VALUE = defaultValue();

    static int defaultValue() {
        return 0;
    }
    Holder DEFAULT = Holder.INSTANCE;

    final class Holder {
        public static ComponentProvider component;
        public static final Holder INSTANCE = new Holder();

        public static ComponentProvider component() {
            return INSTANCE.getComponent();
        }

        public final ComponentProvider get() {
            return getComponent();
        }

        public final ComponentProvider getComponent() {
            ComponentProvider componentProvider = Holder.component;
            if (componentProvider != null) {
                return componentProvider;
            }
            Intrinsics.throwUninitializedPropertyAccessException("component");
            // Never reached, because the call above always throws; it gives the method the ending
            // Java requires.
            throw null;
        }
    }
}
