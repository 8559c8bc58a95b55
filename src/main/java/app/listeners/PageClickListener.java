/*
 * Dispatches a click to one of five actions chosen by the integer given at construction, casting
 * the stored target to that action's type. The text-flow branch does the most work: it finds the
 * last title row at or above the first visible row and records its position as the issue's read
 * position. It then opens a page slider popup anchored to the clicked view. The other branches
 * close the authorization dialog, open a purchase URL or payment options, forward a header click,
 * or shrink text scale and resync a seek bar.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import app.ralraro.PageSelectedListener;
import app.ralraro.SelectValueMapper;
import app.ralraro.TextFlowFragment;
import app.di3.AppComponent;
import app.library3.IssueItem;
import app.seltanix.scroll.TextStyler;
import app.util.DeviceUtils;
import app.util.RecyclerPositions;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;
import homefeed.Item;
import homefeed.TitleItem;
import androidx.appcompat.view.ContextThemeWrapper;
import kotlin.jvm.internal.Intrinsics;
import p6.ReaderHolder;
import subscriptions2.MySubscriptionsFragment;
import toc.PageSliderPopup;
import kotlin.sequences.DropTakeSequence;
import java.util.Iterator;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TakeSequence;
import kotlin.collections.CollectionsKt;

import java.util.LinkedList;

public final class PageClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public PageClickListener(Object obj, int value) {
        this.action = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Used as a boolean: branch 1 sets it when a purchase URL exists, and branch 2 when the
        // element count is not negative.
        int flag = 0;
        switch (action) {
            case 0: {
                DialogFragment fragment = (AuthorizationFragment) target;
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The keyboard is hidden through the clicked view before the dialog is dismissed.
                RecyclerPositions.hideKeyboard(view);
                fragment.dismiss();
                return;
            }
            case 1: {
                MySubscriptionsFragment fragment = (MySubscriptionsFragment) target;
                int defaultIndex = MySubscriptionsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RouterFragment dialogRouter = fragment.getDialogRouter();
                // Without a dialog router nothing is opened, even when a URL is configured.
                if (dialogRouter == null) {
                    return;
                }
                // A non-empty URL wins: it is opened externally and payment options are skipped.
                // With an empty URL, payment options open only if the config enables them.
                if (fragment.getAppConfiguration().config.url.length() > 0) {
                    flag = 1;
                }
                if (flag != 0) {
                    fragment.getPageController().openExternalUrl(fragment.getActivity(), fragment.getAppConfiguration().config.url);
                } else if (fragment.getAppConfiguration().config.showPaymentOptions) {
                    fragment.getPageController().showPaymentOptions(dialogRouter, new Bundle());
                }
                return;
            }
            case 2: {
                TextFlowFragment fragment = (TextFlowFragment) target;
                int initialIndex = TextFlowFragment.initialIndex;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                IssueItem issueItem = fragment.getDataProvider().issue;
                // The popup uses the app theme wrapped around the clicked view's context.
                ContextThemeWrapper themeContext = new ContextThemeWrapper(view.getContext(), R.style.Theme_Pressreader);
                int firstVisible = fragment.getLayoutManager().findFirstVisibleItemPosition();
                // The read position is updated only when the first visible row is a valid adapter
                // index. A value of -1, meaning no visible row, skips the update, but the popup
                // still opens.
                if (firstVisible >= 0 && firstVisible < fragment.getAdapter().getItemCount()) {
                    java.util.List elements = fragment.getAdapter().getData();
                    Intrinsics.checkNotNullExpressionValue(elements, "adapter.data");
                    Sequence sequenceAsSequence = CollectionsKt.asSequence(elements);
                    // Takes the first visible row and every row above it; for example, first
                    // visible 4 gives count 5, covering rows 0 to 4.
                    int count = firstVisible + 1;
                    if (count >= 0) {
                        flag = 1;
                    }
                    if (flag == 0) {
                        throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
                    }
                    Object limited;
                    // Follows Kotlin's take(): a count of zero yields an empty sequence, and a
                    // DropTakeSequence is narrowed in place instead of wrapped.
                    if (count == 0) {
                        limited = SequencesKt.emptySequence();
                    } else {
                        if (sequenceAsSequence instanceof DropTakeSequence) {
                            limited = ((DropTakeSequence) sequenceAsSequence).take(count);
                        } else {
                            limited = new TakeSequence<>(sequenceAsSequence, count);
                        }
                    }
                    // Elements are mapped through SelectValueMapper lazily, so mapping happens
                    // only while the loop below iterates.
                    TransformingSequence mappedSequence = (TransformingSequence) SequencesKt.map((Sequence) limited, SelectValueMapper.INSTANCE);
                    Iterator mappedIterator = mappedSequence.iterator();
                    Integer num = null;
                    Object lastTitle = null;
                    // The whole prefix is walked, and each TitleItem overwrites lastTitle, so the
                    // last one wins. For example, titles at rows 1 and 3 among rows 0 to 4 leave
                    // row 3's title.
                    while (mappedIterator.hasNext()) {
                        Object next = mappedIterator.next();
                        if ((Item) next instanceof TitleItem) {
                            lastTitle = next;
                        }
                    }
                    Item item = (Item) lastTitle;
                    if (item != null) {
                        TitleItem readTitle = (TitleItem) item;
                        num = readTitle.position;
                    }
                    // If no title precedes the first visible row, the read position is left
                    // unchanged.
                    if (num != null) {
                        issueItem.setReadPosition(num);
                    }
                }
                // PageSelectedListener receives the issue and the fragment so it can handle a page
                // picked in the popup.
                PageSliderPopup listPopup = new PageSliderPopup(themeContext, new PageSelectedListener(issueItem, fragment));
                // The animation style is set before showAsDropDown because a PopupWindow applies
                // it when shown, and only tablets get the dropdown animation.
                if (DeviceUtils.isTablet()) {
                    listPopup.setAnimationStyle(R.style.DropdownPopupAnimation);
                }
                listPopup.showAsDropDown(view);
                listPopup.setCallback(new ReaderHolder(issueItem));
                return;
            }
            case 3: {
                FeaturedPublicationsHeaderView headerView = (FeaturedPublicationsHeaderView) target;
                int defaultValue = FeaturedPublicationsHeaderView.defaultValue;
                Intrinsics.checkNotNullParameter(headerView, "this$0");
                FeaturedPublicationsHeaderView.HeaderListener headerListener = headerView.listener;
                if (headerListener != null) {
                    headerListener.onHeaderClicked();
                }
                return;
            }
            default: {
                SeekBar seekBar = (SeekBar) target;
                TextStyler.INSTANCE.decreaseTextScale();
                // The user position is offset by half the bar's range. With max 10, middle is
                // (10+1)/2 = 5, so a position of -2 sets progress 3.
                int middle = (seekBar.getMax() + 1) / 2;
                seekBar.setProgress(AppComponent.getInstance().getUser().getPosition() + middle);
                return;
            }
        }
    }
}
