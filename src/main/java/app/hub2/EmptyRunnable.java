/*
 * Provides one shared Runnable whose run does nothing, for callers that require a task.
 */
package app.hub2;

public final class EmptyRunnable
  implements Runnable
{
  public static final EmptyRunnable INSTANCE;
  
  static
  {
    EmptyRunnable localEmptyRunnable = new EmptyRunnable();
    INSTANCE = localEmptyRunnable;
  }
  
  @Override
  public final void run() {}
}
