/*
 * Turns a see-all tap on a publications header into a see-all request for the header's first item,
 * sent to the HubAdapter listener.
 */
package app.hub2;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

public class PublicationsHeaderListener implements PublicationsHeaderView.PublicationsHeaderListener {

    public final HubAdapter owner;
    public final HubItemView<?> view;

    public PublicationsHeaderListener(HubAdapter adapter, HubItemView<?> view) {
        this.owner = adapter;
        this.view = view;
    }

    @Override
    public void onSeeAllClick() {
        if (owner.listener != null) {
            // Assumes the view is a HubItemView.PublicationsHeader; any other kind throws
            // ClassCastException.
            owner.listener.onSeeAllClick(((HubItemView.PublicationsHeader) view).firstItem());
        }
    }
}
