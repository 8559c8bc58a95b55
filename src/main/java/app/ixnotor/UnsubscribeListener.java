/*
 * When a subscription row is tapped, asks the user to confirm unsubscribing. The alert is titled
 * with the subscription's title. Yes runs DialogClickListener kind 0 with this fragment and the
 * tapped item, and No only dismisses the dialog.
 */
package app.ixnotor;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ixnotor.model.IxnoTorSubscription;

import app.preferences.list.PreferenceAdapter;

import com.evsanor.magnoliabn2.android.R;

public final class UnsubscribeListener implements PreferenceAdapter.OnItemClickListener {
    public final IxnotorFragment fragment;

    @Override
    public final void onItemClick(IxnoTorSubscription item) {
        Fragment fragment = this.fragment;
        int requestCode = IxnotorFragment.INITIAL_STATE;
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity when the row is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(item.title);
        builder.setMessage(R.string.btn_unsubscribe);
        builder.setPositiveButton(R.string.btn_yes, new DialogClickListener(fragment, item, 0));
        builder.setNegativeButton(R.string.btn_no, DismissClickListener.DISMISS_ONLY);
        builder.show();
    }

    public UnsubscribeListener(IxnotorFragment fragment2) {
        this.fragment = fragment2;
    }
}
