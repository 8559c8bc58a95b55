/*
 * An RxJava Action that, by kind, resets an account screen after a provider call or moves a gift
 * card row to its opened state. Kind 0 is the completion that ExternalSystemMenuListener gives its
 * request. The other branch hides the open button, relabels the thumbnail, refreshes the row and
 * passes the newspaper to the presenter.
 */
package app.ui;

import app.feed4.FeedActionListener;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import app.di3.AppComponent;
import app.feed.GiftCardViewHolder;
import android.view.View;

public final class UpdateRunnable implements io.reactivex.functions.Action {

    public final int kind;
    public final Object target;

    public UpdateRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    // activeProvider is cleared before the sections are rebuilt, in the same order
                    // as LoginCallback.onResult.
                    fragment.activeProvider = null;
                    fragment.refreshSections();
                    return;
                }
            default:
                {
                    GiftCardViewHolder holder = (GiftCardViewHolder) target;
                    // The item is marked opened first so updateState shows the opened
                    // look.
                    holder.newspaperItem.opened = true;
                    holder.dismissProgressDialog();
                    // The open button is hidden and the thumbnail title changed before updateState
                    // runs.
                    holder.openButton.setVisibility(View.GONE);
                    holder.thumbnailTitle.setText(R.string.menu_issue_open);
                    holder.updateState();
                    FeedActionListener listener = holder.presenter;
                    // The presenter is told about the newspaper only when both the presenter and
                    // the item's newspaper are non-null.
                    if (listener != null) {
                        NewspaperInfo newspaper = holder.newspaperItem.newspaper;
                        if (newspaper != null) {
                            listener.onNewspaperSelected(newspaper);
                        }
                    }
                    return;
                }
        }
    }
}
