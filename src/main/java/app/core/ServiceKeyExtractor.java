/*
 * A Kotlin Function1 that maps a Service to its name. ServiceRepository.refreshHash passes
 * INSTANCE to joinToString, so the services hash is the service names joined by ", ".
 */
package app.core;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceKeyExtractor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final ServiceKeyExtractor INSTANCE = new ServiceKeyExtractor();

  @Override
  public final Object invoke(Object o) {
    Service it = (Service) o;
    return it.getName();
  }

  public ServiceKeyExtractor() {
    // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
    super(1);
  }
}
