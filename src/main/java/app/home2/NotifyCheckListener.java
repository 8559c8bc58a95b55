/*
 * Forwards a switch's checked state to the fragment as a SetSubscriptionEvent. While the
 * fragment's ignoreChecks flag is set, the change is dropped.
 */
package app.home2;

import android.widget.CompoundButton;

public final class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PageListFragment fragment;

    public NotifyCheckListener(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PageListFragment this_with = fragment;
        if (!this_with.ignoreChecks) {
            this_with.postAction(new PreviewEvent.SetSubscriptionEvent(z));
        }
    }
}
