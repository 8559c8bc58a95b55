/*
 * Chooses one of five click actions by the integer given at construction and casts the stored
 * target accordingly. The actions close authorization with a result, subscribe a gift, open the
 * home screen, raise text scale and resync a seek bar, or post a message to a collection view's
 * handler when it has a selection. Any action number above 3 is the collection case.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import app.collections.ui.CollectionView;
import app.di3.AppComponent;
import app.torrafen.GiftedIssueCampaignFragment;
import app.seltanix.scroll.TextStyler;
import app.publications.HomeMultipleRssFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public SwitchClickListener(Object obj, int value) {
        this.action = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AuthorizationFragment fragment = (AuthorizationFragment) target;
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.finishWithResult(2, false);
                return;
            }
            case 1: {
                GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) target;
                int requestFlag = GiftedIssueCampaignFragment.REQUEST_FLAG;
                fragment.subscribeGift();
                return;
            }
            case 2: {
                HomeMultipleRssFragment fragment = (HomeMultipleRssFragment) target;
                HomeMultipleRssFragment.Companion companion2 = HomeMultipleRssFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppComponent.getInstance().getSettingsStore().openHomeFragment(fragment.getRouterFragment());
                return;
            }
            case 3: {
                SeekBar seekBar = (SeekBar) target;
                TextStyler.INSTANCE.increaseTextScale();
                // The progress is the user position plus half the bar's range: with max 20, middle
                // is (20+1)/2 = 10, so a position of 3 sets progress 13.
                int middle = (seekBar.getMax() + 1) / 2;
                seekBar.setProgress(AppComponent.getInstance().getUser().getPosition() + middle);
                return;
            }
            default: {
                // The holder's outer CollectionView supplies both the selection state and the
                // handler.
                CollectionView collectionView = ((CollectionView.Holder) target).outer;
                // A message is queued only when an item is selected, since -1 means none. The
                // handler processes it later on its looper, not during this click.
                if (collectionView.data.selectedIndex != -1) {
                    Handler handler = collectionView.handler;
                    handler.sendMessage(handler.obtainMessage(100000, -1, 0));
                }
                return;
            }
        }
    }
}
