/*
 * Runs a deferred action on its target. Code 0 passes the target as a Context to k1_2.a. Every
 * other code casts it to PageSliderView and refreshes that view's section label.
 */
package app.callbacks;

import android.content.Context;

import bo.app.k1_2;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class ContextRunnable
        implements Runnable {
    public final int action;
    public final Object target;

    public ContextRunnable(Object object, int n) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                k1_2.a((Context) this.target);
                return;
            }
            default:
        }
        ((PageSliderView) this.target).updateSectionLabel();
    }
}
