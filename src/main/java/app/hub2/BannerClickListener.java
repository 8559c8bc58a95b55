/*
 * Forwards a tap on a hub banner to the owning HubBannerAdapter's listener, passing the banner's
 * id and the action link fixed when the listener was built.
 */
package app.hub2;

import android.view.View;

import com.evsanor.pressreader.android.publications.model.HubItem;

public class BannerClickListener implements View.OnClickListener {

    public final HubBannerAdapter owner;
    public final HubItem.BrazeBanner banner;
    public final String actionLink;

    public BannerClickListener(HubBannerAdapter adapter, HubItem.BrazeBanner banner, String actionLink) {
        this.owner = adapter;
        this.banner = banner;
        this.actionLink = actionLink;
    }

    @Override
    public void onClick(View view) {
        HubBannerAdapter owner = this.owner;
        HubItem.BrazeBanner brazeBanner = this.banner;
        String str = this.actionLink;
        // The adapter's listener may be unset, and the tap is then dropped without effect.
        if (owner.listener != null) {
            owner.listener.onBannerClicked(brazeBanner.getId(), str);
        }
    }
}
