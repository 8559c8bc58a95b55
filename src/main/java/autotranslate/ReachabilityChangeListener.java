/*
 * Service reachability listener that ignores the changed list and has the presenter load the
 * subscription if needed, then refresh.
 */
package autotranslate;

import app.core.ServiceReachability;

import java.util.List;

public final class ReachabilityChangeListener implements ServiceReachability.ServiceListener {
    public final AutoTranslatePresenter owner;

    public ReachabilityChangeListener(AutoTranslatePresenter autoTranslatePresenter) {
        this.owner = autoTranslatePresenter;
    }

    public final void accept(List obj) {
        List list = obj;
        this.owner.loadServiceAndRefresh();
    }
}
