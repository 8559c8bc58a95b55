/*
 * Asks for a see-all view when a featured publications header is tapped, passing the header's
 * first item to the HubAdapter listener.
 */
package app.hub2;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;

public class FeaturedPublicationsHeaderListener implements FeaturedPublicationsHeaderView.HeaderListener {
    public final HubAdapter owner;
    public final HubItemView<?> view;

    public FeaturedPublicationsHeaderListener(HubAdapter adapter, HubItemView<?> view) {
        this.owner = adapter;
        this.view = view;
    }

    @Override
    public void onHeaderClicked() {
        if (owner.listener != null) {
            // Assumes the view is a HubItemView.FeaturedPublicationsHeader; any other kind throws
            // ClassCastException.
            owner.listener.onSeeAllClick(((HubItemView.FeaturedPublicationsHeader) view).firstItem());
        }
    }
}
