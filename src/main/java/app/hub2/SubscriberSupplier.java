/*
 * Shared no-argument Kotlin function whose invoke does nothing and returns Unit, for callers that
 * need a callback.
 */
package app.hub2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubscriberSupplier
  extends Lambda
  implements Function0
{
  public static final SubscriberSupplier INSTANCE = new SubscriberSupplier();
  
  public SubscriberSupplier()
  {
    super(0);
  }
  
  @Override
  public final Object invoke()
  {
    return Unit.INSTANCE;
  }
}
