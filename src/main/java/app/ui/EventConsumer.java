/*
 * Handles values emitted to RxJava consumers for several screens. The integer passed at
 * construction chooses one of eight branches, and the captured object is cast to that branch's
 * type. The branches cover error toasts and dialogs, search query changes, collection updates for
 * article menus and tool blocks, translation refresh, syncing a downloaded flag into order state,
 * and tinting a library thumbnail by selection. Each branch casts the emitted value to the type it
 * expects, so the constructor kind must match the stream the consumer is subscribed to.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.articlemenu.ArticlePopupMenu;
import app.catalog5.FeaturedSearchViewModel;
import app.di3.AppComponent;
import app.dispatch2.ServiceAddedFilter;
import app.events.PublicationChangedEvent;
import app.feed.GiftCardViewHolder;
import app.home2.BaseState;
import app.home2.IssueOrderViewModel;
import logging.Logger;
import app.navigation.PageNavigator;
import app.translation.TranslationController;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView;

import kotlin.jvm.internal.Intrinsics;

/** Consumer shared by several screens; {@code kind} selects the handler that runs. */
public final class EventConsumer implements io.reactivex.functions.Consumer {
    /**
     * Values 0 to 6 select a branch, and any other value selects the thumbnail selection branch,
     * which expects a Boolean.
     */
    public final int kind;
    public final Object target;

    public EventConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                int i = AccountDetailsFragment.FLAG_NONE;
                Logger.error((Throwable) obj);
                // The error is logged and the user sees a short fixed message; the throwable's
                // text is not shown.
                Toast.makeText(accountDetailsFragment.getContext(), R.string.last_account_for_signin, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                FeaturedSearchViewModel featuredSearchViewModel = (FeaturedSearchViewModel) this.target;
                String str = (String) obj;
                // An empty query cancels the pending search. With articles enabled, the filter
                // query is cleared and the results are emptied; otherwise the whole view model is
                // reset.
                if (str.length() == 0) {
                    z = true;
                }
                if (z) {
                    featuredSearchViewModel.disposeSearch();
                    if (featuredSearchViewModel.articlesEnabled) {
                        featuredSearchViewModel.filter.query = null;
                        ServiceAddedFilter.clearResult(featuredSearchViewModel.searchResults);
                        return;
                    }
                    featuredSearchViewModel.reset();
                    return;
                } else if (!Intrinsics.areEqual(featuredSearchViewModel.filter.query, str)) {
                    featuredSearchViewModel.search(str);
                    return;
                } else {
                    return;
                }
            case 2:
                ArticlePopupMenu articlePopupMenu = (ArticlePopupMenu) this.target;
                // The received page-set JSON is stored first and then passed to updateCollections,
                // with an empty array as the first argument.
                articlePopupMenu.pageSetJson = (JsonElement) obj;
                articlePopupMenu.updateCollections(new JsonArray(), articlePopupMenu.pageSetJson);
                return;
            case 3:
                TranslationController translationController = (TranslationController) this.target;
                int i2 = TranslationController.VERSION;
                translationController.refresh();
                return;
            case 4:
                GiftCardViewHolder giftCardViewHolder = (GiftCardViewHolder) this.target;
                int i3 = GiftCardViewHolder.VIEW_TYPE;
                giftCardViewHolder.dismissProgressDialog();
                // Without a reachable activity no dialog is shown, though the progress dialog has
                // already been dismissed.
                Activity findActivity = PageNavigator.findActivity(giftCardViewHolder.itemView.getContext());
                if (findActivity != null) {
                    String message = ((Throwable) obj).getMessage();
                    // A null error message becomes an empty string, so the dialog always gets
                    // text.
                    if (message == null) {
                        message = "";
                    }
                    AppComponent instance = AppComponent.getInstance();
                    AppComponent instance2 = AppComponent.getInstance();
                    instance.getFileManager().createDialog(findActivity, instance2.appContext.getString(R.string.error_dialog_title), message).show();
                    return;
                }
                return;
            case 5:
                ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) this.target;
                // Collections are set on the article before the bookmark update is queued for idle
                // time.
                articleToolsBlock.article.setCollections((JsonArray) obj);
                articleToolsBlock.updateBookmarkWhenIdle();
                return;
            case 6:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
                PublicationChangedEvent event = (PublicationChangedEvent) obj;
                // Only events for the currently selected issue are applied. The downloaded flag is
                // copied onto the issue object and into a fresh state.
                if (Intrinsics.areEqual(event.publication, issueOrderViewModel.orderModel.selectedIssue)) {
                    issueOrderViewModel.orderModel.selectedIssue.downloaded = event.publication.downloaded;
                    // Copies the current state, replacing only the publication flag (selected by the mask)
                    BaseState state = BaseState.copy(issueOrderViewModel.stateSource.getValue(), null, null, false, false, null, null, null, null, null,
                            null, false, false, false, false, false, null, null, false, false, false, null, null,
                            null, null, event.publication.downloaded, false, false, null, false, false, 1056964607);
                    issueOrderViewModel.stateData.setValue(state);
                    return;
                }
                return;
            default:
                MyLibraryThumbnailView myLibraryThumbnailView = (MyLibraryThumbnailView) this.target;
                // The emitted Boolean must not be null, since it is unboxed below.
                Boolean isSelected = (Boolean) obj;
                ImageView imageView = (ImageView) myLibraryThumbnailView.findViewById(R.id.thumbnail);
                View findViewById = myLibraryThumbnailView.findViewById(R.id.thumbnail_frame);
                // With a selection frame, selecting sets a highlight background and a grey
                // multiply tint, and deselecting clears both.
                if (myLibraryThumbnailView.isUsingSelectionFrame()) {
                    if (!isSelected.booleanValue()) {
                        findViewById.setBackground(null);
                        imageView.clearColorFilter();
                        return;
                    }
                    Context context = myLibraryThumbnailView.getContext();
                    findViewById.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.downloaded_publication_bg_selected));
                    imageView.setColorFilter(colors.ColorHelper.resolve(androidx.core.content.ContextCompat.getColor(myLibraryThumbnailView.getContext(), R.color.grey_3)), PorterDuff.Mode.MULTIPLY);
                    return;
                }
                // Without a frame only the tint changes: a green multiply tint when selected, and
                // no tint otherwise.
                if (!isSelected.booleanValue()) {
                    imageView.clearColorFilter();
                    return;
                }
                Context context2 = myLibraryThumbnailView.getContext();
                imageView.setColorFilter(colors.ColorHelper.resolve(androidx.core.content.ContextCompat.getColor(context2, R.color.pressreader_main_green)), PorterDuff.Mode.MULTIPLY);
                return;
        }
    }
}
