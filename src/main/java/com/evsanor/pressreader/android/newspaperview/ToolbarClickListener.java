/*
 * Click listener that routes a click by kind to a stored target. The routes are the page toolbar's
 * PageSlider action, a free-trial fragment's subscribe or start-trial choice, a filter view's
 * dismiss, a translation presenter run, or the advanced search dialog. Kinds 0 to 3 are explicit,
 * and any other kind expects an AdvancedSearchItem. A mismatched target fails its cast at click
 * time.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.search.SearchView;

import app.di3.AppComponent;

import app.more.FreeTrialExpiredFragment;

import app.popup.PopupDialog;

import app.translation.TranslationPresenter;

import app.callbacks.TaskRunnable;

import search.AdvancedSearchItem;

import search.SearchArticleCallback;

import viewer.ViewerEvent;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 :
                ((PageViewToolbar) target).postActionWithView(ViewerEvent.ViewerAction.PageSlider, view);
                return;
            case 1 :
                FreeTrialExpiredFragment fragment = (FreeTrialExpiredFragment) target;
                // The expiry check picks the callback: an expired trial calls onSubscribe,
                // otherwise onStartTrial is called. With no listener set, nothing happens.
                if (fragment.isFreeTrialExpired()) {
                    FreeTrialExpiredFragment.FreeTrialListener freeTrialListener = fragment.listener;
                    if (freeTrialListener != null) {
                        freeTrialListener.onSubscribe();
                    }
                } else {
                    FreeTrialExpiredFragment.FreeTrialListener freeTrialListener2 = fragment.listener;
                    if (freeTrialListener2 != null) {
                        freeTrialListener2.onStartTrial();
                    }
                }

                return;
            case 2 :
                PublicationsFilterView filterView = (PublicationsFilterView) target;
                PublicationsFilterView.PublicationsFilterListener filterListener = filterView.getListener();
                if (filterListener != null) {
                    filterListener.onDismiss();
                }
                return;
            case 3 :
                TranslationPresenter presenter = (TranslationPresenter) target;
                // The presenter's currentItem is read at click time and handed back to its own
                // execute call.
                presenter.execute(presenter.currentItem, new TaskRunnable(presenter, 3), false);
                return;
            default :
                final AdvancedSearchItem advancedSearchItem = (AdvancedSearchItem) target;
                SearchView searchView = advancedSearchItem.adapter.searchView;
                // The keyboard is hidden before the dialog is shown, on every click.
                searchView.hideKeyboard();
                // The dialog is created once and kept on the search view. Its listener, callback
                // and service are set only at creation, so a later change of current service does
                // not reach an existing dialog.
                if (null == searchView.advancedSearchDialog) {
                    searchView.advancedSearchDialog = new PopupDialog(searchView.getActivity(), null, AppComponent.getInstance().getServiceManager().getCurrentService());
                    PopupDialog popupDialog = searchView.advancedSearchDialog;
                    popupDialog.listener = searchView;
                    popupDialog.callback = new SearchArticleCallback(searchView);
                }
                // Each click reopens the same dialog with the search view's current query.
                searchView.advancedSearchDialog.showAdvSearchDialog(searchView.getQuery());
        }
    }

    public ToolbarClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
