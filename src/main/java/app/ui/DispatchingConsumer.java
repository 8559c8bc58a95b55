/*
 * Bundles many small RxJava callbacks into one class. The constructor stores a target and a kind.
 * apply or accept then switches on kind, casts the target to the type that branch expects, and
 * works on it with the emitted value. As a mapping Function, apply has three branches: sizing and
 * ordering bookshelf items, building flow adapter rows, and storing search results. As a Consumer,
 * accept has thirteen branches that push errors, events or lists into fragments, view models and
 * presenters. The same kind number means different work in apply and in accept.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.ixnotor.model.IxnoTorSubscription;
import bookshelf.BookshelfViewModel;
import app.catalog.Bounds;
import app.catalog.IssuePage;
import app.catalog3.Publication;
import app.catalog5.SearchViewModel;
import app.collections.ui.BaseFlowAdapter;
import app.collections.ui.BookmarkCollectionsAdapter;
import app.core.Result;
import app.di3.AppComponent;
import app.download2.DownloadStateHolder;
import app.download3.BookItem;
import app.events.ArticleEvent;
import app.events.DownloadEvent;
import events.NetworkEvent;
import app.flow.IssuePlayer;
import app.library4.MyLibraryViewModel;
import app.library3.IssueItem;
import app.more.MoreFragment;
import app.payment.PaymentOptionsFragment;
import app.player.PlayerOwner;
import app.publications.ArticleListFragment;
import app.reader.ArticleNavigator;
import app.remoteconfig.AppPreferences;
import search.Holder;
import app.search.SearchSession;
import selection.ItemSelectionEvent;
import app.subscriptions.SubscriptionViewModel;
import app.collections2.CollectionsFragment;
import app.trial.CleanupDismissListener;
import app.trial.PositiveClickListener;
import app.trial.TrialPresenter;
import app.util.ErrorStates;

public final class DispatchingConsumer implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    // Selects which of the grouped callback bodies runs.
    public final int kind;

    /**
     * Each branch casts this to a different type, so it must match the kind given to the
     * constructor; otherwise the cast throws ClassCastException.
     */
    public final Object target;

    public DispatchingConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                // Fills in missing size data on each issue item, derives the shared cover size
                // from it, records the items as pending, and may put the matching Publication in
                // front of the list.
                BookshelfViewModel viewModel = (BookshelfViewModel) this.target;
                List items = (List) obj;
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    boolean needsSize = true;
                    IssueItem next = (IssueItem) it.next();
                    // A zero page count or sort order counts as unknown. The values are then read
                    // from the item's layout rectangle, width into pageCount and height into
                    // sortOrder. If no rectangle is found, they stay zero.
                    if (next.pageCount == 0 || next.sortOrder == 0) {
                        Bounds bounds = IssuePage.readLayoutRect(next);
                        if (bounds != null) {
                            next.pageCount = bounds.width;
                            next.sortOrder = bounds.height;
                        }
                    }
                    int pageCount = next.pageCount;
                    if (pageCount != 0) {
                        int sortOrder = next.sortOrder;
                        if (sortOrder != 0) {
                            int coverWidth = viewModel.coverWidth;
                            // The cover size is recomputed only while coverWidth or coverHeight is
                            // still zero. Once both are set, later items leave it alone.
                            if (coverWidth != 0 && viewModel.coverHeight != 0) {
                                needsSize = false;
                            }
                            if (needsSize) {
                                // The height keeps the item's aspect ratio at the current cover
                                // width. For example, sortOrder 1500, pageCount 1000 and
                                // coverWidth 200 give 1500 / 1000 * 200 = 300, with float division
                                // because of the cast.
                                int height = viewModel.coverHeight = (int) ((float) sortOrder / pageCount * coverWidth);
                                // clamp the cover to the height limit
                                double maxHeight = 0 * 0.5;
                                double scaledHeight = height;
                                if (scaledHeight > maxHeight) {
                                    viewModel.coverWidth = (int) (maxHeight / scaledHeight * coverWidth);
                                    viewModel.coverHeight = (int) maxHeight;
                                }
                                AppPreferences preferences = AppComponent.getInstance().getPreferences();
                                int coverHeight = viewModel.coverHeight;
                                // The resulting height is saved under
                                // "publications_last_calculated_height" in shared preferences.
                                // apply() writes it asynchronously.
                                preferences.sharedPreferences.edit().putInt("publications_last_calculated_height", coverHeight).apply();
                            }
                        }
                    }
                }
                // Every item goes into pendingBooks before the list is inspected, whatever the
                // later branches return.
                viewModel.pendingBooks.addAll(items);
                HashSet hashSet = new HashSet<>();
                ArrayList arrayList = new ArrayList<>();
                // Counts distinct cids with a HashSet, keeping the first item for each cid. Only a
                // list whose items all share one cid goes further; a null cid counts as one value.
                // An empty list or a list with mixed cids is returned unchanged.
                for (Object t : items) {
                    if (hashSet.add(((IssueItem) t).getCid())) {
                        arrayList.add(t);
                    }
                }
                if (arrayList.size() != 1) {
                    return items;
                }
                // first entry that is not a book
                Object item;
                Iterator it2 = items.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        item = null;
                        break;
                    }
                    item = it2.next();
                    if (!(((IssueItem) item) instanceof BookItem)) {
                        break;
                    }
                }
                IssueItem issueItem = (IssueItem) item;
                String cid;
                // The Publication is looked up by the cid of the first item that is not a
                // BookItem. If there is no such item, the cid is null, or no publication matches,
                // the list comes back unchanged.
                Publication publication = (issueItem == null || (cid = issueItem.getCid()) == null) ? null : AppComponent.getInstance().getSubscriptions().getPublication(null, cid);
                if (publication == null) {
                    return items;
                }
                Object item2;
                Iterator it3 = items.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        item2 = it3.next();
                        // Searches for any item dated on or after the publication's issueDate. If
                        // one is found, the list is returned as is.
                        if (((IssueItem) item2).getMetadata().getDate().getTime() >= publication.issueDate.getTime()) {
                            break;
                        }
                    } else {
                        item2 = null;
                        break;
                    }
                }
                if (item2 != null) {
                    return items;
                }
                // Here every item predates the publication's issue, so the Publication goes first
                // and the items follow. The result is a mixed list such as [publication, item1,
                // item2].
                ArrayList arrayList2 = new ArrayList<>();
                arrayList2.add(publication);
                arrayList2.addAll(items);
                // A new list is returned; the input list itself is not modified here.
                return kotlin.collections.CollectionsKt.toList(arrayList2);
            }
            case 1:
                // Builds adapter rows from the emitted list, passing null for both extra
                // arguments.
                return ((BaseFlowAdapter) this.target).buildRows((List) obj, null, null);
            default: {
                SearchSession.SessionFilter filter = (SearchSession.SessionFilter) this.target;
                List results = (List) obj;
                // Writes the results into the holder owned by the enclosing session and returns
                // that same holder. Each emission therefore overwrites the previous results in it.
                Holder<SearchSession.Results> holder = filter.outer.holder;
                holder.value.results = results;
                return holder;
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        String string;
        String string2;
        switch (this.kind) {
            case 0: {
                // Shows the error's message as a short toast on the fragment's activity.
                Fragment fragment = (AccountDetailsFragment) this.target;
                Throwable error = (Throwable) obj;
                Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                // The emitted value is ignored. Any emission opens a network error dialog whose
                // cancel button and dismissal are handled by listeners bound to the trial
                // presenter.
                TrialPresenter trialPresenter = (TrialPresenter) this.target;
                Context createContext = trialPresenter.createContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(createContext);
                builder.setTitle(R.string.error_dialog_title);
                builder.setMessage(R.string.error_network_error);
                builder.setNegativeButton(R.string.btn_cancel, new PositiveClickListener(trialPresenter, 0));
                CleanupDismissListener dismissListener = new CleanupDismissListener(trialPresenter, 0);
                builder.setOnDismissListener(dismissListener);
                builder.show();
                return;
            }
            case 2: {
                SubscriptionViewModel viewModel = (SubscriptionViewModel) this.target;
                Throwable it2 = (Throwable) obj;
                MutableLiveData<Result<List<IxnoTorSubscription>>> mutableLiveData = viewModel.subscriptions;
                // The error is turned into a Result using the view model's resources and posted
                // with setValue, which LiveData allows only on the main thread.
                mutableLiveData.setValue(ErrorStates.toResult(it2, viewModel.resources));
                return;
            }
            case 3: {
                Context context = (Activity) this.target;
                Throwable it3 = (Throwable) obj;
                String message = it3.getMessage();
                // A null or empty error message falls back to the generic network error text.
                if (TextUtils.isEmpty(message)) {
                    message = AppComponent.getInstance().appContext.getResources().getString(R.string.error_network_error);
                }
                // The per-issue bookmark limit code is checked first, then the overall limit code,
                // and each maps to its own text. Any other message is shown as it is; for example,
                // "BookmarkLimitExceeded" becomes the bookmark limit text and a null message
                // becomes the network error text.
                if (message.equals("BookmarkLimitPerIssueExceeded")) {
                    string = AppComponent.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded);
                } else {
                    if (message.equals("BookmarkLimitExceeded")) {
                        string2 = AppComponent.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_exceeded);
                    } else {
                        string2 = message;
                    }
                    string = string2;
                }
                AppComponent.getInstance().getFileManager().createDialog(context, context.getString(R.string.error_dialog_title), string).show();
                return;
            }
            case 4: {
                MoreFragment moreFragment = (MoreFragment) this.target;
                View view = moreFragment.getView();
                // getView() returns null when the fragment has no view, and the update is skipped
                // in that case.
                if (view != null) {
                    moreFragment.updateProfileName(view);
                }
                return;
            }
            case 5: {
                ArticleListFragment fragment = (ArticleListFragment) this.target;
                ArticleEvent it5 = (ArticleEvent) obj;
                fragment.refreshArticle(it5.article);
                return;
            }
            case 6: {
                MyLibraryViewModel viewModel = (MyLibraryViewModel) this.target;
                ItemSelectionEvent it6 = (ItemSelectionEvent) obj;
                // Each selection event adds or removes its item from selectedItems. The whole set
                // is then emitted again, so observers receive the current selection rather than
                // just the change.
                if (it6.selected) {
                    viewModel.selectedItems.add(it6.item);
                } else {
                    viewModel.selectedItems.remove(it6.item);
                }
                viewModel.selectedItemsLiveData.onNext(viewModel.selectedItems);
                return;
            }
            case 7: {
                PaymentOptionsFragment fragment = (PaymentOptionsFragment) this.target;
                NetworkEvent networkEvent = (NetworkEvent) obj;
                GetIssuesResponse getIssuesResponse = fragment.issuesResponse;
                // The service is updated only on an issues response that has already been loaded;
                // before that, the event is ignored.
                if (getIssuesResponse != null) {
                    getIssuesResponse.service = networkEvent.service;
                }
                return;
            }
            case 8: {
                SearchViewModel viewModel = (SearchViewModel) this.target;
                List response = (List) obj;
                MutableLiveData articlesLiveData = viewModel.articlesLiveData;
                // The list is wrapped as a successful Result, with false passed as its second
                // argument.
                articlesLiveData.setValue(new Result.Success<>(response, false));
                return;
            }
            case 9: {
                PlayerOwner playerOwner = (PlayerOwner) this.target;
                // The emitted value is ignored; each emission only triggers an update.
                playerOwner.update();
                return;
            }
            case 10: {
                IssuePlayer issuePlayer = (IssuePlayer) this.target;
                Throwable it8 = (Throwable) obj;
                // The navigator is reset before the error reaches playbackSubject, so subscribers
                // that react to the error already see the fresh navigator.
                issuePlayer.issue = new ArticleNavigator();
                issuePlayer.playbackSubject.onError(it8);
                return;
            }
            case 11: {
                CollectionsFragment collectionsFragment = (CollectionsFragment) this.target;
                List addedCollections = (List) obj;
                BookmarkCollectionsAdapter bookmarkCollectionsAdapter = collectionsFragment.adapter;
                // The adapter receives the new items and is notified first, so the empty state is
                // refreshed only after the adapter holds them.
                bookmarkCollectionsAdapter.setCollections(collectionsFragment.toItems(addedCollections));
                bookmarkCollectionsAdapter.notifyDataSetChanged();
                collectionsFragment.refreshEmptyState();
                return;
            }
            default: {
                DownloadStateHolder stateHolder = (DownloadStateHolder) this.target;
                DownloadEvent it9 = (DownloadEvent) obj;
                // Rebuilds the download state for the event's item and pushes it to stateFlow.
                stateHolder.stateFlow.onNext(stateHolder.buildState(it9.item));
                return;
            }
        }
    }
}
