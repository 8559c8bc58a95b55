/*
 * Serves as the RxJava Consumer and Function for several owners from one class: the constructor's
 * kind picks the branch, and that branch decides what target and the incoming value are cast to.
 * accept covers registration errors, device authorization results, catalog errors, service
 * removal, reader toolbar events, library list updates, a publications refresh, comment errors and
 * issue orders. apply covers URL list loading, search feed paging and vote counts. A kind value
 * has separate meanings in accept and apply.
 */
package app.registration;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.auth.DeviceAuthorizer;
import app.bundles.BundleLoader;
import events.PageViewEvent;
import events.ServiceRemovedEvent;
import app.feed2.SearchFeedProvider;
import homefeed.LoadingItem;
import homefeed.PlaceholderItem;
import p6.ReaderHolder;
import issuedetails.IssueDetailsAction;
import app.document.LibraryDocument;
import json.JsonUtils;
import app.download4.ErrorLogger;
import app.library4.MyLibraryViewModel;
import app.home2.IssueOrderViewModel;
import app.publications.hub.PublicationsHubViewModel;
import app.documents.listeners.PageSelectionListener;
import app.service2.UrlListLoader;
import app.core.OrderHelper;
import app.core.Result;
import app.remoteconfig.AppPreferences;
import social.VotingService;
import toc.DocumentTopMenuPopup;
import app.util.DeviceUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.EmptyList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

// Consumer and mapper callbacks for several screens, selected by kind
public final class EventHandler implements Consumer, Function {
    /**
     * In accept, values 0 to 7 have their own branches and anything else is an issue order; in
     * apply, 0 and 1 are branches and anything else maps votes.
     */
    public final int kind;
    public final Object target;

    public EventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RegistrationViewModel registrationViewModel = (RegistrationViewModel) this.target;
                Throwable error = (Throwable) obj;
                // The error half of the registration observer; DeferredAction kind 0 is its
                // completion half.
                registrationViewModel.state.setValue(new RegistrationState.Error(error));
                return;
            case 1:
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) this.target;
                Service service = (Service) obj;
                // The service is stored before the progress is hidden, whatever the outcome.
                // Success is reported only for a registered user; otherwise nothing is notified.
                deviceAuthorizer.service = service;
                deviceAuthorizer.hideProgress();
                if (service.isRegisteredUser()) {
                    deviceAuthorizer.notifyResult(true, service);
                    return;
                }
                return;
            case 2:
                CatalogUpdater catalogUpdater = (CatalogUpdater) this.target;
                Throwable catalogError = (Throwable) obj;
                // Only the loading flag is reset; the error value is not used.
                catalogUpdater.loading = false;
                return;
            case 3:
                BundleLoader bundleLoader = (BundleLoader) this.target;
                ServiceRemovedEvent removedEvent = (ServiceRemovedEvent) obj;
                // Acts only when the removed service is the one this loader holds.
                if (Objects.equals(bundleLoader.service, removedEvent.service)) {
                    bundleLoader.service = null;
                    AtomicReference<Disposable> bundlesDisposable = bundleLoader.bundlesDisposable;
                    if (bundlesDisposable != null) {
                        // Both subscriptions are disposed and nulled and the remaining set is
                        // cleared. Then the four states are reset to Loading, so subscribers are
                        // not left showing data for the removed service.
                        DisposableHelper.dispose(bundlesDisposable);
                    }
                    bundleLoader.bundlesDisposable = null;
                    AtomicReference<Disposable> statusDisposable = bundleLoader.statusDisposable;
                    if (statusDisposable != null) {
                        DisposableHelper.dispose(statusDisposable);
                    }
                    bundleLoader.statusDisposable = null;
                    bundleLoader.disposables.clear();
                    bundleLoader.bundlesState.onNext(new Result.Loading());
                    bundleLoader.issuesState.onNext(new Result.Loading());
                    bundleLoader.cachedBundlesState.onNext(new Result.Loading());
                    bundleLoader.bundleIssuePairsState.onNext(new Result.Loading());
                }
                return;
            case 4:
                DocumentReaderActivity documentReaderActivity = (DocumentReaderActivity) this.target;
                PageViewEvent pageViewEvent = (PageViewEvent) obj;
                int defaultFlags = DocumentReaderActivity.defaultFlags;
                PageViewEvent.Type type = pageViewEvent.type;
                // Title shows the reader chrome, and PageSlider opens the top menu popup under
                // anchorView with a themed context. SetCurrentPage does nothing here, while
                // PageMode switches between text and page view.
                if (PageViewEvent.Type.Title == type) {
                    documentReaderActivity.setChromeVisible(true);
                } else if (PageViewEvent.Type.PageSlider == type) {
                    View anchorView = pageViewEvent.anchorView;
                    if (anchorView != null) {
                        Context context = anchorView.getContext();
                        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, com.evsanor.magnoliabn2.android.R.style.Theme_Pressreader);
                        PageSelectionListener pageSelectionListener = new PageSelectionListener(documentReaderActivity);
                        DocumentTopMenuPopup topMenuPopup = new DocumentTopMenuPopup(themedContext, pageSelectionListener);
                        topMenuPopup.showAsDropDown(anchorView);
                        topMenuPopup.bind(new ReaderHolder(documentReaderActivity.documentItem));
                    }
                } else if (PageViewEvent.Type.SetCurrentPage != type) {
                    if (PageViewEvent.Type.PageMode == type) {
                        // Switching from text to page view: text view is turned off for this
                        // document's cid, page view is turned on except on tablets, and
                        // openPageView runs. For example, a phone in page view receiving PageMode
                        // gets text view on, page view off, then openTextView.
                        if (documentReaderActivity.isTextViewMode()) {
                            if (documentReaderActivity.isTextViewMode()) {
                                LibraryDocument documentItem = documentReaderActivity.documentItem;
                                // With no document, the preference writes are skipped but the view
                                // still switches.
                                if (documentItem != null) {
                                    documentReaderActivity.userSettings.setTextViewEnabled(documentItem.getCid(), false);
                                    if (!DeviceUtils.isTablet()) {
                                        AppPreferences userSettings = documentReaderActivity.userSettings;
                                        LibraryDocument currentItem = documentReaderActivity.documentItem;
                                        userSettings.setPageViewEnabled(currentItem.getCid(), true);
                                    }
                                }
                                documentReaderActivity.openPageView();
                            }
                        } else if (!documentReaderActivity.isTextViewMode()) {
                            LibraryDocument documentItem = documentReaderActivity.documentItem;
                            if (documentItem != null) {
                                documentReaderActivity.userSettings.setTextViewEnabled(documentItem.getCid(), true);
                                if (!DeviceUtils.isTablet()) {
                                    AppPreferences userSettings = documentReaderActivity.userSettings;
                                    LibraryDocument currentItem = documentReaderActivity.documentItem;
                                    userSettings.setPageViewEnabled(currentItem.getCid(), false);
                                }
                            }
                            documentReaderActivity.openTextView();
                        }
                    } else if (PageViewEvent.Type.PageView != type && PageViewEvent.Type.TextView != type && PageViewEvent.Type.Radio != type
                            && PageViewEvent.Type.Favorites != type && PageViewEvent.Type.Font != type && PageViewEvent.Type.FontIncrease != type
                            && PageViewEvent.Type.FontDecrease != type) {
                        PageViewEvent.Type moreType = PageViewEvent.Type.More;
                    }
                }
                // Runs after every event type, including those with no branch above.
                documentReaderActivity.updateToolbarMargins();
                return;
            case 5:
                MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) this.target;
                List list = (List) obj;
                // Selection mode is ended in both the flag and its stream before the new list is
                // pushed, so observers see it end before the new items arrive.
                myLibraryViewModel.isSelectionMode = false;
                myLibraryViewModel.selectionModeLiveData.onNext(Boolean.FALSE);
                myLibraryViewModel.libraryItemsLiveData.onNext(list);
                return;
            case 6:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                Integer count = (Integer) obj;
                // The count value is not used; any emission clears the books repository and
                // rebuilds the sections.
                publicationsHubViewModel.booksRepository.clear();
                publicationsHubViewModel.buildSections();
                return;
            case 7:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                Throwable commentsError = (Throwable) obj;
                int defaultValue = BaseCommentsThreadView.DEFAULT_VALUE;
                // The error is logged before the progress is dismissed; the view shows no other
                // error handling here.
                ErrorLogger.log(commentsError);
                baseCommentsThreadView.dismissProgress();
                return;
            default:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
                OrderHelper.OrderTarget orderTarget = (OrderHelper.OrderTarget) obj;
                // Reacts only to an order for the issue this view model shows, matched by cid
                // against the order's issue code.
                if (Objects.equals(issueOrderViewModel.orderModel.mResult.cid, orderTarget.issueCode)) {
                    issueOrderViewModel.checkAccess(new IssueDetailsAction(issueOrderViewModel, 2));
                    return;
                }
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Service service = (Service) this.target;
                Boolean enabled = (Boolean) obj;
                // When enabled is true, an empty list is returned at once with no request; when
                // false, UrlListLoader runs on the io scheduler.
                if (enabled.booleanValue()) {
                    return Single.just(EmptyList.INSTANCE);
                }
                return new SingleFromCallable<>(new UrlListLoader(service, 1)).subscribeOn(Schedulers.io());
            case 1:
                SearchFeedProvider searchFeedProvider = (SearchFeedProvider) this.target;
                JsonElement feedJson = (JsonElement) obj;
                JsonObject feedObject = feedJson.getAsJsonObject();
                // A response without Items becomes an error Observable. A non-array or empty Items
                // marks the feed exhausted and emits a single marker item: PlaceholderItem on page
                // 0, LoadingItem after that. For example, a first page of 20 items moves page from
                // 0 to 1, and an empty next page then yields LoadingItem.
                if (feedObject.has("Items")) {
                    JsonElement items = feedObject.get("Items");
                    if (!items.isJsonArray() || items.getAsJsonArray().size() <= 0) {
                        searchFeedProvider.exhausted = true;
                        ArrayList itemList = new ArrayList();
                        if (searchFeedProvider.page == 0) {
                            itemList.add(new PlaceholderItem());
                        } else {
                            itemList.add(new LoadingItem());
                        }
                        return Observable.just(itemList);
                    }
                    // The page is advanced before parsing, so it counts the non-empty pages
                    // received so far.
                    searchFeedProvider.page++;
                    return searchFeedProvider.parseFeed(items.getAsJsonArray(), new SearchFeedProvider.DefaultSearchParams()).toObservable();
                }
                return Observable.error(new IOException("Something went wrong"));
            default:
                VotingService.VoteInfo info = (VotingService.VoteInfo) this.target;
                JsonElement votesJson = (JsonElement) obj;
                JsonObject votesObject = votesJson.getAsJsonObject();
                // Yields three ints in order: like votes, hate votes and the user's own vote. The
                // article's current counts are passed alongside each key to JsonUtils.getInt.
                return new int[]{JsonUtils.getInt(votesObject, "LikeItVotes", info.article.likeCount), JsonUtils.getInt(votesObject, "HateItVotes", info.article.hateCount), info.userVote};
        }
    }
}
