/*
 * RxJava completion Action whose work is picked by its kind. Kind 0 marks an AccountPresenter
 * finished and tells its view it is ready; any other kind treats the target as a String and posts
 * it on the event bus as a MessageEvent.
 */
package app.ixnotor.ui;

import app.bus.EventBus;
import events.MessageEvent;
import io.reactivex.functions.Action;

public final class TaskRunnable implements Action {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ TaskRunnable(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AccountPresenter accountPresenter = (AccountPresenter) target;
                // finished is set before onReady, so the view sees it already true during that
                // callback.
                accountPresenter.finished = true;
                accountPresenter.view2.onReady();
                return;
            default:
                String str = (String) target;
                EventBus eventBus = EventBus.INSTANCE;
                eventBus.post(new MessageEvent(str));
                return;
        }
    }
}
