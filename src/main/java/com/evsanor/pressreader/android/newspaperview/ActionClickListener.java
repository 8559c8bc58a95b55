/*
 * One click listener class serves several unrelated screens. The constructor stores a target
 * object and an integer kind, and onClick switches on kind, casts target to the type that branch
 * expects and forwards the click to it. Each kind must be paired with a matching target, because a
 * mismatch fails with ClassCastException at click time. Any kind outside 0 to 6 is treated as a
 * PageListFragment. Depending on kind, a branch posts a toolbar action, notifies an optional
 * listener, shows a popup list built from the radio view model's tocItems, routes a comment
 * action, loads more items, clears search history or finishes a preview.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.AddCommentLauncher;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

import app.ui.RunnableTask;

import app.popups.PopupListWindow;

import callbacks.TocItemClickListener;

import app.article.ArticleJsonBuilder;

import app.radio2.RadioFragment;

import app.collections.ui.BaseFlowAdapter;

import app.di3.AppComponent;

import app.service2.SearchApi;

import app.more.FreeTrialExpiredFragment;

import app.home2.PreviewEvent;

import app.home2.PageListFragment;

import menu.DocumentLoader;

import menu.MenuAdapter;

import search.DismissPopupTask;

import search.ClearHistoryItem;

import search.SearchIndex;

import viewer.ViewerEvent;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 :
                // Kind 0 passes the clicked view itself along with the PageSlider action.
                PageViewToolbar toolbar = (PageViewToolbar) target;
                toolbar.postActionWithView(ViewerEvent.ViewerAction.PageSlider, view);
                return;
            case 1 :
                FreeTrialExpiredFragment fragment = (FreeTrialExpiredFragment) target;
                // The listener may be unset, and the click is then ignored.
                FreeTrialExpiredFragment.FreeTrialListener freeTrialListener = fragment.listener;
                if (freeTrialListener != null) {
                    freeTrialListener.onDismiss();
                }

                return;
            case 2 :
                PublicationsHeaderView headerView = (PublicationsHeaderView) target;
                // With no listener attached, the click does nothing.
                PublicationsHeaderView.PublicationsHeaderListener headerListener = headerView.getListener();
                if (headerListener != null) {
                    headerListener.onSeeAllClick();
                }
                return;
            case 3 :
                RadioFragment radioFragment = (RadioFragment) target;
                // Nothing is shown while the view model's list is null. An empty list still opens
                // a popup with no rows.
                ArrayList<DocumentLoader> arrayList = radioFragment.getViewModel().tocItems;
                if (null != arrayList) {
                    final PopupListWindow dialog = PopupListWindow.create(view.getContext());
                    Iterator<DocumentLoader> iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        final DocumentLoader item = iterator.next();
                        // Every item gets its own TocItemClickListener bound to this dialog and
                        // fragment, replacing any listener set earlier. This is why the dialog is
                        // created before the items are wired.
                        item.clickListener = new TocItemClickListener(dialog, radioFragment);
                    }
                    MenuAdapter itemAdapter = new MenuAdapter(view.getContext(), arrayList);
                    itemAdapter.itemLayout = R.layout.menu_list_item_light_noicon;
                    itemAdapter.headerLayout = R.layout.menu_list_item_header_light;
                    // findViewById searches the clicked view and its descendants, so the anchor is
                    // null unless the view with that id is the clicked view or inside it.
                    dialog.anchorView = view.findViewById(R.id.radio_toolbar_toc);
                    dialog.setAdapter(itemAdapter);
                    dialog.show();
                }
                return;
            case 4 :
                RawCommentsThreadView threadView = (RawCommentsThreadView) target;
                // The result of shouldSkipAnalytics on the thread's comment service chooses the
                // path. True opens the add-comment dialog with null and 0, and false opens the
                // page from the article view held by the same listener. Both paths require
                // threadView.listener to be an AddCommentLauncher.
                boolean b = ArticleJsonBuilder.shouldSkipAnalytics(threadView.commentService);
                if (b) {
                    ((AddCommentLauncher) threadView.listener).showAddCommentDialog(null, 0);
                } else {
                    ArticleDetailsView.openPageFromBack(((AddCommentLauncher) threadView.listener).articleView);
                }
                return;
            case 5 :
                ((BaseFlowAdapter) target).onLoadMore();
                return;
            case 6 :
                final ClearHistoryItem clearHistoryItem = (ClearHistoryItem) target;
                // Subscriptions the adapter already holds are disposed first, so a repeated click
                // cancels a clear still in progress before starting a new one.
                // CompositeDisposable.clear keeps the container usable for the adds below.
                clearHistoryItem.adapter.disposables.clear();
                io.reactivex.disposables.CompositeDisposable realTime = clearHistoryItem.adapter.disposables;
                SearchIndex index = AppComponent.getInstance().getAds();
                // The RunnableTask built from the SearchIndex runs as a Completable on the io
                // scheduler. Its subscription joins the adapter's disposables, so the next clear
                // can cancel it.
                RunnableTask task = new RunnableTask(index, 2);
                io.reactivex.internal.operators.completable.CompletableFromAction fromAction = new io.reactivex.internal.operators.completable.CompletableFromAction(task);
                realTime.add(fromAction.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe());
                io.reactivex.disposables.CompositeDisposable disposable = clearHistoryItem.adapter.disposables;
                io.reactivex.Completable link = SearchApi.removeHistory(4).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // CompletableOnErrorComplete with alwaysTrue turns any removeHistory error into
                // normal completion. DismissPopupTask therefore runs on the main thread whether
                // the removal succeeded or failed.
                io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(link, io.reactivex.internal.functions.Functions.alwaysTrue());
                DismissPopupTask dismissPopupTask = new DismissPopupTask(clearHistoryItem);
                io.reactivex.internal.observers.CallbackCompletableObserver resultCallback = new io.reactivex.internal.observers.CallbackCompletableObserver(dismissPopupTask);
                completable.subscribe(resultCallback);
                // The observer is itself the Disposable, so clearing the adapter's disposables
                // also drops the pending dismiss.
                disposable.add(resultCallback);
                return;
            default :
                // Any kind not listed above lands here, including negative values.
                PageListFragment fragment2 = (PageListFragment) target;
                fragment2.dispatch(new PreviewEvent.FinishWithCode());
        }
    }

    /**
     * Arguments come target first, then kind, which is the reverse of the field order.
     */
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
