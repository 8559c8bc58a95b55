/*
 * A Callable that writes one offline action for one service and returns its row id. kind is stored
 * but not read by call.
 */
package tasks;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import actionstore.OfflineActions;
import seldefen.OfflineAction;

/**
 * Stores an offline action: a new row when none is queued yet, else in place of the queued one.
 * Gives the action's row id.
 */
public final class SaveActionTask implements Callable<Long> {
    public final Long actionId;
    public final Service service;
    public final OfflineAction action;
    public final int kind;

    public SaveActionTask(Long actionId, Service service, OfflineAction action, int kind) {
        this.actionId = actionId;
        this.service = service;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Long call() {
        // A null id means the action has no row yet, so add creates one and its id is returned.
        // Otherwise update rewrites the row with that id.
        if (actionId == null) {
            return OfflineActions.add(service, action);
        }
        return OfflineActions.update(service, action, actionId);
    }
}
