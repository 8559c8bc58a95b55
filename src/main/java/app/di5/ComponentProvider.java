package app.di5;

import kotlin.jvm.internal.Intrinsics;

public interface ComponentProvider {
    int DEFAULT_VALUE = defaultValue();

    static int defaultValue() {
        return 0;
    }
    final class ComponentHolder {
        public static ComponentProvider component;
        public static final ComponentHolder INSTANCE = new ComponentHolder();

        /**
         * component must be assigned before this is called. Otherwise the call below is made and
         * nothing is returned.
         */
        public final ComponentProvider getComponent() {
            ComponentProvider componentProvider = ComponentHolder.component;
            if (componentProvider != null) {
                return componentProvider;
            }
            Intrinsics.throwUninitializedPropertyAccessException("component");
            // Runs only if the call above returns normally, and then throws NullPointerException.
            throw null;
        }
    }
}
