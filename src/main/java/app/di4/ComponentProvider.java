package app.di4;

import kotlin.jvm.internal.Intrinsics;

/**
 * Entry point for the process-wide component, held in a static slot.
 */
public interface ComponentProvider {
  int VERSION = initVersion();

  static int initVersion() {
    return 0;
  }

  final class Holder {
    public static ComponentProvider component;
    public static final Holder INSTANCE = new Holder();

    /**
     * Fails fast when called before the component is assigned, rather than handing back null.
     */
    public final ComponentProvider get() {
      ComponentProvider component = Holder.component;
      if (component == null) {
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
      }
      return component;
    }
  }
}
