/*
 * Runs one of three tap actions chosen by the id given at construction. Each action casts owner
 * and item to the types it needs, so a mismatched pairing throws ClassCastException on the tap,
 * not at construction. Id 0 passes a region to its adapter's listener if one is set, and id 1
 * opens the toolbar's popup menu.
 */
package app.hub2;

import android.view.View;

import app.about.AboutFragment;
import app.about.SettingsState;
import app.di3.AppComponent;
import app.popups.PopupListWindow;
import menu.MenuAdapter;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

/**
 * Click listener shared by several views; the id selects which action runs.
 */
public final class RegionClickListener implements View.OnClickListener {
    /**
     * The value 0 means a region row, 1 means the toolbar menu anchor, and any other value means
     * the about screen.
     */
    public final int id;
    public final Object owner;
    public final Object item;

    public RegionClickListener(Object owner, Object item, int id) {
        this.id = id;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0: {
                RegionAdapter regionAdapter = (RegionAdapter) this.owner;
                Region region = (Region) this.item;
                if (regionAdapter.listener != null) {
                    regionAdapter.listener.onRegionClick(region);
                }
                return;
            }
            case 1: {
                PublicationsListToolbar toolbar = (PublicationsListToolbar) this.owner;
                View anchor = (View) this.item;
                // Each tap builds a new popup over the toolbar's current menu items, anchored to
                // the tapped view. After the popup is shown, it is kept in the toolbar's
                // contentLoader field.
                PopupListWindow popup = PopupListWindow.create(toolbar.getContext());
                popup.setAdapter(new MenuAdapter(toolbar.getContext(), toolbar.menuItems));
                popup.anchorView = anchor;
                popup.show();
                toolbar.contentLoader = popup;
                return;
            }
            default: {
                // Any other id is the legal button of the about screen (item: its configuration
                // state), which opens the terms page.
                AboutFragment fragment = (AboutFragment) this.owner;
                SettingsState.ConfigurationState state = (SettingsState.ConfigurationState) this.item;
                AppComponent.getInstance().getSettingsStore().openExternalUrl(fragment.getActivity(), state.appConfiguration.links.termsUrl);
                return;
            }
        }
    }
}
