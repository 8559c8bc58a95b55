/*
 * Static access to the app component. Holder.component must be assigned before get is called,
 * otherwise get throws UninitializedPropertyAccessException; the static get casts the stored value
 * to AppComponent.
 */
package app.di4;

import kotlin.jvm.internal.Intrinsics;

public interface ComponentProvider {
  int VERSION = initVersion();

  static int initVersion() {
    return 0;
  }

  /** The component AppGraph built. */
  static AppComponent get() {
    return (AppComponent) Holder.INSTANCE.get();
  }

  final class Holder {
    public static ComponentProvider component;
    public static final Holder INSTANCE = new Holder();

    /** Fails fast when AppGraph has not built the component yet. */
    public static void ensureInitialized() {
      INSTANCE.get();
    }

    public final ComponentProvider get() {
      ComponentProvider component = Holder.component;
      if (component == null) {
        Intrinsics.throwUninitializedPropertyAccessException("component");
        // Unreachable, because the call above throws; it ends the branch for the compiler.
        throw null;
      }
      return component;
    }
  }
}
