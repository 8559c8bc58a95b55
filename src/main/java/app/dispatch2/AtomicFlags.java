/*
 * Holds one static AtomicBoolean, initially false, shared across the process.
 */
package app.dispatch2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlags {
  public static final AtomicBoolean flag = new AtomicBoolean(false);
}
