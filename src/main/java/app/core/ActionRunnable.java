/*
 * An RxJava Action whose work is chosen by kind. Kind 0 counts down a CountDownLatch, and any
 * other kind asks a BaseRenderView to redraw through postInvalidate.
 */
package app.core;

import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import java.util.concurrent.CountDownLatch;

public final class ActionRunnable implements io.reactivex.functions.Action {
  public final int kind;
  public final Object target;

  @Override
  public final void run() {
    // The target must match the kind, because a mismatch throws ClassCastException only when run
    // is called.
    switch (this.kind) {
      case 0: {
        CountDownLatch isCurrentProfileLoaded = (CountDownLatch) this.target;
        isCurrentProfileLoaded.countDown();
        return;
      }
      default:
        ((BaseRenderView) this.target).postInvalidate();
        return;
    }
  }

  public ActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
