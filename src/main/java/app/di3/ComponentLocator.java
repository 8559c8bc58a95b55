/*
 * Holds a process-wide ComponentLocator in a static field that must be assigned before
 * getComponent is called. Reading the field while it is null throws Kotlin's
 * uninitialized-property exception naming "component". START_VALUE is fixed at 0 when the
 * interface is initialized.
 */
package app.di3;

public interface ComponentLocator {
    int START_VALUE = startValue();

    static int startValue() {
        return 0;
    }

    final class ComponentHolder {
        public static ComponentLocator component;
        public static final ComponentHolder INSTANCE = new ComponentHolder();

        public final ComponentLocator getComponent() {
            ComponentLocator component = ComponentHolder.component;
            if (component == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("component");
                throw null;
            }
            return component;
        }
    }
}
