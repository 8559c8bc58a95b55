/*
 * For action 0 this returns the result of p3_2.a on the target. Any other action casts the target
 * to DeviceAuthorizer and returns the default service from its settings store.
 */
package app.callbacks;

import bo.app.p3_2;

import java.util.concurrent.Callable;

import app.auth.DeviceAuthorizer;

public final class CallableTask implements Callable {
    public final int action;
    public final Object target;

    public CallableTask(Object object, int n) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final Object call() throws Exception {
        int n = this.action;
        if (n != 0) {
            return ((DeviceAuthorizer) this.target).settingsStore.getDefaultService();
        }
        return p3_2.a((p3_2) this.target);
    }
}
