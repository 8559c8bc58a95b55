/*
 * One observer whose kind picks the screen it updates and how the emitted value is cast. Kind 0
 * turns a loaded CollectionList into expandable groups for the collections dialog. Kind 1 reacts
 * to a ListMode change on the onboarding screen by switching between the main grid and the search
 * grid. Kind 2 fills in a publication details screen and may start an order-and-open. Any other
 * kind applies a follow event to an article view, and target and value must match the kind or the
 * casts throw ClassCastException.
 */
package app.collections2;

import app.util.RecyclerPositions;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.library2.IssueOpener;
import app.library2.OpenNewspaperHelper;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.pressreader.android.view.WebViewerLayout;
import com.evsanor.pressreader.android.view.expandablerecyclerview.models.ExpandableGroup;

import app.ui.LoadingStatusBinder;
import app.ui.widgets.PageIdentifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.catalog3.Publication;
import app.collections.CollectionList;
import app.core.Result;
import app.editing.ListMode;
import app.follow.FollowEvent;
import app.onboarding.OemOnboardingFragment;
import app.hub3.PublicationDetailsFragment;
import app.publications.hub.PublicationViewModel;
import app.publications2.TextViewUtils;
import app.dispatch2.BaseActivity;
import app.profile.parse.ProfileInfo;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchingObserver implements Observer {
    /**
     * Selects the branch in onChanged; every value other than 0, 1 and 2 goes to the follow-event
     * branch.
     */
    public final int kind;
    /**
     * Screen the observer updates; its runtime type must match the branch chosen by kind.
     */
    public final Object target;

    public DispatchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                CollectionsFragment fragment = (CollectionsFragment) this.target;
                Result result = (Result) t;
                CollectionsFragment.Companion companion = CollectionsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // When the result carries no data, no adapter is built, but the loading status is
                // still bound below.
                CollectionList collections = (CollectionList) result.getData();
                if (collections != null) {
                    ArrayList arrayList = new ArrayList();
                    Iterator<Collection> it = collections.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Collection collection = it.next();
                        String name = collection.name;
                        Intrinsics.checkNotNullExpressionValue(name, "collection.name");
                        // A name with no slash becomes its own group holding just that collection;
                        // for example, Sports gives a group Sports with one child.
                        if (!kotlin.text.StringsKt.contains(name, '/', false)) {
                            String name2 = collection.name;
                            Intrinsics.checkNotNullExpressionValue(name2, "collection.name");
                            List children = kotlin.collections.CollectionsKt.listOf(collection);
                            arrayList.add(new ExpandableGroup(name2, children));
                        } else {
                            String name3 = collection.name;
                            Intrinsics.checkNotNullExpressionValue(name3, "collection.name");
                            // Names that contain a slash but do not start with one never become
                            // groups.
                            if (kotlin.text.StringsKt.startsWith(name3, "/", false)) {
                                String name4 = collection.name;
                                Intrinsics.checkNotNullExpressionValue(name4, "collection.name");
                                // keep only the '/' characters to count the nesting depth
                                StringBuilder filterTo = new StringBuilder();
                                int length = name4.length();
                                for (int i = 0; i < length; i++) {
                                    char charAt = name4.charAt(i);
                                    if (charAt == '/') {
                                        filterTo.append(charAt);
                                    }
                                }
                                String sb = filterTo.toString();
                                Intrinsics.checkNotNullExpressionValue(sb, "filterTo(StringBuilder(), predicate).toString()");
                                // Only a single slash marks a top-level folder: /News becomes a
                                // group, while /News/World (two slashes) can only appear as a
                                // child.
                                if (sb.length() == 1) {
                                    Object obj;
                                    Iterator it2 = arrayList.iterator();
                                    while (true) {
                                        if (it2.hasNext()) {
                                            Object next = it2.next();
                                            // Skips a folder whose name already has a group, so a
                                            // duplicate name yields only one group.
                                            if (Intrinsics.areEqual(((ExpandableGroup) next).title, collection.name)) {
                                                obj = next;
                                                break;
                                            }
                                        } else {
                                            obj = null;
                                            break;
                                        }
                                    }
                                    if (((ExpandableGroup) obj) == null) {
                                        String name5 = collection.name;
                                        Intrinsics.checkNotNullExpressionValue(name5, "collection.name");
                                        ArrayList arrayList2 = new ArrayList();
                                        Iterator<Collection> it3 = collections.iterator();
                                        while (it3.hasNext()) {
                                            Object next2 = it3.next();
                                            String name6 = ((Collection) next2).name;
                                            Intrinsics.checkNotNullExpressionValue(name6, "it.name");
                                            // Children are found by rescanning the whole list for
                                            // names that begin with the folder name plus a slash.
                                            // So /News collects /News/World and /News/World/Europe
                                            // but not /Newsletter, and the folder itself is not
                                            // among its own children.
                                            if (kotlin.text.StringsKt.startsWith(name6, collection.name + "/", false)) {
                                                arrayList2.add(next2);
                                            }
                                        }
                                        arrayList.add(new ExpandableGroup(name5, arrayList2));
                                    }
                                }
                            }
                        }
                    }
                    String str = collections.profileId;
                    // A new adapter replaces the old one on every emission, set up with the list's
                    // profile id and a listener that reports taps back to the fragment.
                    CollectionsAdapter collectionsAdapter = new CollectionsAdapter(arrayList);
                    collectionsAdapter.profileId = str;
                    collectionsAdapter.listener = new CollectionSelectionListener(fragment);
                    RecyclerView recyclerView = fragment.collectionsList;
                    if (recyclerView != null) {
                        recyclerView.setAdapter(collectionsAdapter);
                    }
                }
                LoadingStatusView loadingStatusView = fragment.loadingStatusView;
                if (loadingStatusView != null) {
                    // The binder runs whether or not data was present, with
                    // collections_empty_result as its empty-result message.
                    LoadingStatusBinder.bind(result, loadingStatusView, null, fragment.getString(R.string.collections_empty_result));
                    return;
                }
                return;
            }
            case 1: {
                final OemOnboardingFragment fragment = (OemOnboardingFragment) this.target;
                ListMode listMode = (ListMode) t;
                OemOnboardingFragment.Companion companion2 = OemOnboardingFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final RecyclerView newGridView = fragment.getGridView();
                // Nothing is updated until the grid view exists.
                if (newGridView == null) {
                    return;
                }
                fragment.updateViewVisibility();
                final boolean searchActive = fragment.isSearchMode();
                // The keyboard follows the mode: it is shown while search is active and hidden
                // otherwise.
                if (searchActive) {
                    SearchView searchView = fragment.searchView;
                    if (searchView != null) {
                        searchView.showKeyboard();
                    }
                } else {
                    SearchView searchView2 = fragment.searchView;
                    if (searchView2 != null) {
                        searchView2.hideKeyboard();
                    }
                }
                Integer toolbarHeight = null;
                View view = fragment.getToolbar();
                if (view != null) {
                    toolbarHeight = view.getHeight();
                }
                // Outside search, the toolbar scroll amount comes from the grid's position
                // measured against the toolbar height. In search mode, or when there is no
                // toolbar, it is fixed at 1.0.
                fragment.updateToolbarScroll(!searchActive && toolbarHeight != null
                        ? RecyclerPositions.n(newGridView, toolbarHeight.intValue()) : 1.0f);
                // Exactly one grid is visible: the main grid outside search and the search grid in
                // search. INVISIBLE keeps the hidden grid's layout space.
                newGridView.setVisibility(searchActive ? View.INVISIBLE : View.VISIBLE);
                View view2 = fragment.getSearchGridView();
                if (view2 != null) {
                    view2.setVisibility(!searchActive ? View.INVISIBLE : View.VISIBLE);
                }
                return;
            }
            case 2: {
                final PublicationDetailsFragment fragment = (PublicationDetailsFragment) this.target;
                Publication newspaper = (Publication) t;
                PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(newspaper, "newspaper");
                PublicationViewModel publicationViewModel = fragment.viewModel;
                if (publicationViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The masthead source is chosen in this order: the view model's title, then a
                // fetched masthead image, then the publication's own title.
                String str2 = publicationViewModel.title;
                if (str2 != null) {
                    TextView textView = fragment.masthead;
                    if (textView != null) {
                        TextViewUtils.loadIcon(textView, "", str2);
                    }
                } else if (newspaper.masthead != null) {
                    // The image is requested at the masthead height in pixels and handed to
                    // MastheadImageCallback on the main thread.
                    int dimensionPixelOffset = fragment.getResources().getDimensionPixelOffset(R.dimen.publication_details_masthead_height);
                    io.reactivex.disposables.CompositeDisposable subscription = fragment.getSubscription();
                    io.reactivex.Single u = MastheadInfo.MastheadImageLoader.fetchImage(newspaper.masthead.whiteImageId, dimensionPixelOffset).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    MastheadImageCallback imageCallback = new MastheadImageCallback(fragment, newspaper);
                    io.reactivex.internal.observers.BiConsumerSingleObserver observer = new io.reactivex.internal.observers.BiConsumerSingleObserver<>(imageCallback);
                    u.subscribe(observer);
                    // Adding the observer to the fragment's composite disposable lets this fetch
                    // be disposed along with the fragment's other subscriptions.
                    subscription.add(observer);
                } else {
                    TextView textView2 = fragment.masthead;
                    if (textView2 != null) {
                        TextViewUtils.loadIcon(textView2, "", newspaper.title);
                    }
                }
                WebViewerLayout webViewerLayout = fragment.webViewer;
                if (webViewerLayout != null) {
                    // The web viewer is loaded for every emitted publication, whichever masthead
                    // path was taken.
                    webViewerLayout.loadPageContent(PageIdentifier.ORDER, newspaper, 0);
                }
                PublicationViewModel publicationViewModel2 = fragment.viewModel;
                if (publicationViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                PublicationViewModel.PublicationDetails publicationDetails = publicationViewModel2.publicationDetails;
                // A missing details object counts as no forced download, so the branch returns
                // without opening anything.
                if (publicationDetails != null ? publicationDetails.forceDownload : false) {
                    NewspaperInfo newspaperInfo = new NewspaperInfo();
                    newspaperInfo.cid = newspaper.cid;
                    newspaperInfo.issueDate = publicationViewModel2.lastUpdatedDate;
                    Service service = publicationViewModel2.currentService.getValue();
                    String str;
                    // The service name prefers the currently selected service and falls back to
                    // the publication's own service name.
                    if (service != null) {
                        str = service.getName();
                    } else {
                        str = newspaper.getServiceName();
                    }
                    newspaperInfo.serviceName = str;
                    newspaperInfo.frequency = newspaper.getFrequency();
                    BaseActivity mContext = fragment.getActivityAsBase();
                    IssueOpener.OpenOptions openOptions = new IssueOpener.OpenOptions(newspaperInfo);
                    openOptions.openAfterOrder = true;
                    OpenNewspaperHelper.fetchAndOpen(mContext, openOptions, null);
                    return;
                }
                return;
            }
            default: {
                ArticleDetailsView articleView = (ArticleDetailsView) this.target;
                FollowEvent event = (FollowEvent) t;
                ProfileInfo profileInfo = articleView.followState;
                // Follow events are ignored until the view has follow state. After that, only
                // events for the same profile id are applied.
                if (profileInfo == null) {
                    return;
                }
                if (!event.profileId.equals(profileInfo.profileId)) {
                    return;
                }
                // The new followed flag is written into the view's ProfileInfo before the view
                // refreshes its follow state from it.
                articleView.followState.isFollowedByCurrentUser = event.status.followed;
                articleView.refreshFollowState();
                return;
            }
        }
    }
}
