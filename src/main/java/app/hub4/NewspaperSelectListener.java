/*
 * Click handler that the channels adapter calls when a channel is picked. It sends the chosen
 * publication's cid back through the fragment result API and closes the channels dialog.
 */
package app.hub4;

import androidx.fragment.app.FragmentKt;

import app.catalog.adapters.ChannelsAdapter;
import app.catalog3.Publication;
import androidx.core.os.BundleKt;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperSelectListener implements ChannelsAdapter.Listener {
    public final OemChannelsFragment dialog;

    public NewspaperSelectListener(OemChannelsFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChannelClicked(Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "newspaper");
        // With no router fragment nothing is sent, but the dialog still closes below.
        RouterFragment routerFragment = this.dialog.getRouterFragment();
        if (routerFragment != null) {
            Pair[] pairs = new Pair[1];
            String cid = publication.cid;
            pairs[0] = new Pair<>("SELECTED_CID", cid);
            // Posted under request key "channels", with the cid stored under "SELECTED_CID".
            FragmentKt.setFragmentResult(routerFragment, "channels", BundleKt.bundleOf(pairs));
        }
        this.dialog.dismiss();
    }
}
