/*
 * Logs an error that an RxJava stream hands to it, under the tag checkAccessPermission. INSTANCE
 * is a shared instance that holds no state.
 */
package app.core;

public final class AccessErrorLogger implements io.reactivex.functions.Consumer {
  public static final AccessErrorLogger INSTANCE = new AccessErrorLogger();

  @Override
  public final void accept(Object o) {
    Throwable throwable = (Throwable) o;
    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
    logger.tag("checkAccessPermission");
    logger.e(throwable);
  }
}
