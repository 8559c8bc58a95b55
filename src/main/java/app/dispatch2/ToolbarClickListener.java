package app.dispatch2;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.NewspaperView.ToolbarHost;

/**
 * Handles a toolbar click that, when built with the flag set, toggles the current item's favourite
 * state and tells the toolbar host about the change. With the flag clear, the click does nothing.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final ToolbarHost owner;
    public final boolean flag;
    
    public ToolbarClickListener(final ToolbarHost owner, final boolean flag) {
        super();
        this.owner = owner;
        this.flag = flag;
    }
    
    @Override
    public final void onClick(final View view) {
        final ToolbarHost owner = this.owner;
        final boolean flag = this.flag;
        final String sRestoredArticleId = NewspaperView.restoredArticleId;
        if (flag) {
            owner.view.toggleFavourite();
            owner.onToolbarChanged();
        }
    }
}
