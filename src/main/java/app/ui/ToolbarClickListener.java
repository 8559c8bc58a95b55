/*
 * Dispatches seven toolbar and button actions by kind: cases 0 to 5 plus a default for any other
 * value. Each branch casts the single stored target to its own type. Actions include notifying the
 * accounts host, finishing an article, posting a More action, running a back callback, removing a
 * comment editor, starting a page download and forwarding a click to a switch.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.article2.ArticleFragment;
import app.home2.PageListFragment;
import viewer.ViewerEvent;
import app.webviewer.BaseControllerFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                int i = AccountDetailsFragment.FLAG_NONE;
                AccountsFragment2.AccountsHost accountsHost = accountDetailsFragment.getAccountsHost();
                // The accounts host is optional; without one the click has no effect.
                if (accountsHost != null) {
                    accountsHost.onAccountsChanged();
                    return;
                }
                return;
            case 1:
                BaseControllerFragment articleFragment = (ArticleFragment) this.target;
                ArticleFragment.Companion companion = ArticleFragment.Companion;
                Intrinsics.checkNotNullParameter(articleFragment, "");
                articleFragment.finish();
                return;
            case 2:
                PageViewToolbar pageViewToolbar = (PageViewToolbar) this.target;
                int i2 = PageViewToolbar.defaultMode;
                Objects.requireNonNull(pageViewToolbar);
                // The clicked view travels with the More action to whoever handles the posted
                // event.
                pageViewToolbar.postActionWithView(ViewerEvent.ViewerAction.More, view);
                return;
            case 3:
                PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) this.target;
                Intrinsics.checkNotNullParameter(publicationsListToolbar, "");
                kotlin.jvm.functions.Function0<kotlin.Unit> backClickListener = publicationsListToolbar.getBackClickListener();
                // The back callback is a nullable Kotlin function; null means the toolbar has no
                // back handling.
                if (backClickListener != null) {
                    backClickListener.invoke();
                    return;
                }
                return;
            case 4:
                BaseCommentsThreadView commentsThreadView = (RawCommentsThreadView) this.target;
                int i5 = RawCommentsThreadView.DEFAULT_VALUE;
                // The editor is removed only when one exists.
                if (commentsThreadView.hasCommentEditor()) {
                    commentsThreadView.commentEditor.remove();
                }
                return;
            case 5:
                PageListFragment pageListFragment = (PageListFragment) this.target;
                Intrinsics.checkNotNullParameter(pageListFragment, "");
                NewspaperDownloadProgress newspaperDownloadProgress = pageListFragment.downloadProgress;
                // With no download progress view the expression yields null, which differs from
                // Disabled, so the download also starts in that case; only a Disabled state blocks
                // it.
                if ((newspaperDownloadProgress != null ? newspaperDownloadProgress.getState() : null) != NewspaperDownloadProgress.State.Disabled) {
                    PageListFragment.startDownloadWithDefaults(pageListFragment, 2, false, 6);
                    return;
                }
                return;
            // Any other kind forwards the click to the switch via performClick, which toggles it
            // and runs its own listeners.
            default:
                ((SwitchCompat) this.target).performClick();
                return;
        }
    }

    public ToolbarClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
