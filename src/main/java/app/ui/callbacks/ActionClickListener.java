/*
 * Routes clicks the same way as the sibling dispatcher: the int kind picks a branch, and that
 * branch casts the stored target to its own type and calls one action on it. Kinds 0 to 6 are
 * listed and any other value treats the target as an ArticleToolsListener and bookmarks. A target
 * of the wrong type for its kind fails with ClassCastException only on click. Only kind 1 reads
 * the clicked view.
 */
package app.ui.callbacks;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.feed.GiftCardViewHolder;
import app.ralraro.TextFlowFragment;
import app.hub3.PublicationDetailsFragment;
import app.ui.actions.ActionsView;
import app.translation.TranslationPanel;

import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import java.util.HashSet;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int kind;
    /**
     * Receiver of the click; its runtime type must match the cast in the branch chosen by kind.
     */
    public final Object target;

    public ActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((RequestUserInfoView) this.target).presenter2.showPhotoMenu();
                return;
            case 1:
                // Kind 1 anchors the fragment's actions popup to the clicked view and sets it up
                // to dismiss on an outside touch, with no dimming and no arrow.
                TextFlowFragment textFlowFragment = (TextFlowFragment) this.target;
                int initialIndex = TextFlowFragment.initialIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textFlowFragment, "this$0");
                // Fails if the clicked view is null, since it is used as the popup anchor.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                // The screen coordinates are written into a fresh array that is then dropped, so
                // nothing later reads them.
                view.getLocationOnScreen(new int[2]);
                ActionsView actionsView = textFlowFragment.getActionsView();
                actionsView.setAnchor(view);
                actionsView.getActionsConfig().dimBackground = false;
                actionsView.getActionsConfig().showArrow = false;
                actionsView.getActionsConfig().anchorToView = true;
                actionsView.getActionsConfig().dismissOnTouchOutside = true;
                // Runs after the config fields are set, so the popup uses the anchor and flags set
                // just above.
                actionsView.dismiss2();
                return;
            case 2:
                PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) this.target;
                PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicationDetailsFragment, "this$0");
                RouterFragment routerFragment = publicationDetailsFragment.getRouterFragment();
                // Without a router fragment the back click is silently ignored.
                if (routerFragment != null) {
                    routerFragment.handleBack();
                    return;
                }
                return;
            case 3:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                ColorDrawable backgroundDrawable = ArticleDetailsView.IMAGE_TINT;
                articleDetailsView.showPendingArticle();
                return;
            case 4:
                CommentsThreadView commentsThreadView = (CommentsThreadView) this.target;
                // The pending action runs here only when confirmDiscardChanges returns false; when
                // it returns true this listener does nothing more, and the action is handed to
                // that method instead.
                if (!commentsThreadView.confirmDiscardChanges(commentsThreadView.pendingAction)) {
                    commentsThreadView.pendingAction.run();
                    return;
                }
                return;
            case 5:
                TranslationPanel translationPanel = (TranslationPanel) this.target;
                int panelInit = TranslationPanel.CLASS_INIT;
                translationPanel.clear();
                // Clears the selection with a new empty set each time, so no set is shared between
                // clears.
                translationPanel.setSelectedItems(new HashSet<>());
                return;
            case 6:
                GiftCardViewHolder giftCardViewHolder = (GiftCardViewHolder) this.target;
                int viewType = GiftCardViewHolder.VIEW_TYPE;
                giftCardViewHolder.claimGift();
                return;
            default:
                ArticleToolsBlock.ArticleToolsListener articleToolsListener = (ArticleToolsBlock.ArticleToolsListener) this.target;
                int toolsInit = ArticleToolsBlock.NO_INDEX;
                articleToolsListener.onBookmark();
                return;
        }
    }
}
