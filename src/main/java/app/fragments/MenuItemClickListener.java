/*
 * Click listener that runs its owner DefaultMenuItem's action when the view is clicked. It passes
 * the stored router fragment, the default service, false as the row-action flag, and the menu
 * item's URL.
 */
package app.fragments;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.model.MenuItem;

import app.core.Services;

public final class MenuItemClickListener implements View.OnClickListener {
    public final DefaultMenuItem owner;
    public final RouterFragment fragment;
    public final MenuItem menuItem;

    public MenuItemClickListener(DefaultMenuItem owner, RouterFragment fragment, MenuItem menuItem) {
        this.owner = owner;
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View v) {
        MenuItem menuItem = this.menuItem;
        // Takes the service from Services.getDefaultService(), not from an active-service lookup.
        // A null menuItem throws here on click.
        owner.action.invoke(fragment, Services.getDefaultService(), false, menuItem.getUrl());
    }
}
