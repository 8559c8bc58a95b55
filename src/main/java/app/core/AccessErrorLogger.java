package app.core;

/**
 * Logs the tag "checkAccessPermission" and then the error it receives.
 */
public final class AccessErrorLogger implements bp.e {
  public static final AccessErrorLogger INSTANCE = new AccessErrorLogger();

  @Override
  public final void accept(Object o) {
    Throwable throwable = (Throwable) o;
    cv.a_2.a_3 logger = cv.a_2.a;
    logger.o("checkAccessPermission");
    logger.d(throwable);
  }
}
