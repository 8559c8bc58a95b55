/*
 * Each click posts a CollectionCommand with code 1 to the event bus, and one shared instance
 * serves every create row.
 */
package app.collections.ui;

import android.view.View;

import app.bus.EventBus;
import commands.CollectionCommand;

public final class CreateCollectionClickListener implements View.OnClickListener {
    public static final CreateCollectionClickListener INSTANCE = new CreateCollectionClickListener();

    @Override
    public final void onClick(View v) {
        EventBus.INSTANCE.post(new CollectionCommand(1));
    }
}
