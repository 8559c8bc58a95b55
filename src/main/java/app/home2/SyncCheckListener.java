/*
 * Forwards a switch's checked state to the fragment as a SetIncludeSupplementsEvent. While the
 * fragment's ignoreChecks flag is set, the change is dropped, so a check set from code at that
 * time posts nothing.
 */
package app.home2;

import android.widget.CompoundButton;

public final class SyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PageListFragment fragment;

    public SyncCheckListener(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PageListFragment this_with = fragment;
        if (!this_with.ignoreChecks) {
            this_with.postAction(new PreviewEvent.SetIncludeSupplementsEvent(z));
        }
    }
}
