/*
 * Keeps the active component in a static field that starts null. The nested Provider class reads
 * it, so callers get either a non-null component or an immediate error, never a null that fails
 * later.
 */
package app.di3;

import kotlin.jvm.internal.Intrinsics;

/**
 * The component screens inject themselves from: the one AppComponent builds at start (the same
 * object as ApplicationComponentHolder.component); null before that.
 */
public final class ComponentHolder {
    public static ApplicationComponent component;

    private ComponentHolder() {
    }

    public static final class Provider {
        private Provider() {
        }

        /** Throws the uninitialized-property error while no component is set. */
        public static ApplicationComponent getComponent() {
            ApplicationComponent current = component;
            if (current == null) {
                // Kotlin's helper always throws here, naming the property "component".
                Intrinsics.throwUninitializedPropertyAccessException("component");
                // Never reached; it only tells the Java compiler that this branch cannot fall
                // through to the return.
                throw null;
            }
            return current;
        }

        /**
         * Same lookup and same failure as getComponent.
         */
        public static ApplicationComponent component() {
            return getComponent();
        }
    }
}
