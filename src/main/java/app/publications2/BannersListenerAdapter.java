/*
 * Bridges banner adapter callbacks to the BannersView's current listener, forwarding clicks with
 * their two strings as well as the close event. The listener is read at each call, so one set or
 * cleared later is honoured, and when none is set the event is dropped.
 */
package app.publications2;

import app.hub2.HubBannerAdapter;

import com.evsanor.pressreader.android.publications.view.BannersView;

import kotlin.jvm.internal.Intrinsics;

public final class BannersListenerAdapter implements HubBannerAdapter.BannerListener {
    public final BannersView bannersView;

    public BannersListenerAdapter(BannersView bannersView) {
        this.bannersView = bannersView;
    }

    @Override // app.hub2.HubBannerAdapter.BannerListener
    public final void onBannerClicked(String id, String s) {
        // Only the id is required to be non-null; the second string may be null and is passed
        // through unchanged.
        Intrinsics.checkNotNullParameter(id, "id");
        BannersView.BannersListener listener = this.bannersView.getListener();
        if (listener != null) {
            listener.onBannerSelected(id, s);
        }
    }

    @Override // app.hub2.HubBannerAdapter.BannerListener
    public final void onClosed() {
        BannersView.BannersListener listener = this.bannersView.getListener();
        if (listener != null) {
            listener.onBannersClosed();
        }
    }
}
