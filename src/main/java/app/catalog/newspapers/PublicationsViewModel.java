/*
 * Builds the onboarding list of newspapers a user can subscribe to, tracks which ones are selected
 * and publishes list, edit, dialog and navigation state through LiveData. loadSections rebuilds
 * everything from scratch: the subscribed newspapers come first, then each configured section,
 * with addFilterSection skipping newspapers already shown. The loaders are handed callbacks
 * (SubscribedListHandler, SubscribedReloader, CategoriesReloader, FilterReloader) that call
 * loadSections again, so the list is rebuilt as data arrives. toggleSubscription changes
 * selectedNewspapers before its network request runs, and SubscribeErrorConsumer rolls the change
 * back if the request fails.
 */
package app.catalog.newspapers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;

import app.catalog3.Category;
import app.catalog3.FilterFactory;
import app.catalog3.Publication;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;

import app.core.ErrorEvent;
import app.core.ResourceReader;
import app.core.Result;

import app.di3.AppComponent;

import app.editing.EditState;
import app.editing.ListMode;
import app.editing.NavigationEvent;
import app.editing.OnboardingItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.catalog5.CatalogLoader;
import app.catalog5.FeaturedSearchViewModel;
import app.catalog5.NewspaperFilterCache;
import app.catalog5.PublicationsState;

import app.service.NewspaperSync;

import app.more.BackgroundTask;

import app.util.Closeables;
import app.util.Collections2;

import kotlin.text.StringsKt;

public final class PublicationsViewModel extends ViewModel {
    public final ResourceReader resourcesManager;
    /**
     * Holds the requests started by toggleSubscription so that onCleared can drop them.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final CatalogLoader subscriptions;
    public final NewspaperFilterCache searchRepository;
    public final FeaturedSearchViewModel pagingLoader;
    public final PublicationsState categoriesSource;
    /**
     * Set only by loadSections, to a Success with the full item list, to an Error, or to
     * Data(null, 3) while any part is still pending.
     */
    public final MutableLiveData<Result<List<OnboardingItem<?>>>> sectionsResult;
    /**
     * Follows pagingLoader.searchResults through PublicationsMapper.mapper, so a null search
     * result stays null and the rest become NewspaperItem lists.
     */
    public final MediatorLiveData publicationsLiveData;
    /**
     * Emitted by SubscribeErrorConsumer with the newspaper whose subscription change failed.
     */
    public final MutableLiveData<Publication> selectedNewspaper;
    public final MutableLiveData<ErrorEvent> dialogEvent;
    public final MutableLiveData<ListMode> screenState;
    public final MutableLiveData<EditState> uiState;
    public final MutableLiveData<NavigationEvent> navigationEvent;
    /**
     * Publications shown as subscribed. SubscribedListHandler replaces the set from the server
     * list, toggleSubscription changes it at once, and SubscribeErrorConsumer restores it. Whether
     * it is empty decides ActiveEdit or InactiveEdit.
     */
    public final HashSet<Publication> selectedNewspapers;
    public String searchQuery;
    /**
     * Set in onCleared and checked by SubscribeErrorConsumer, so late failures do not touch the UI
     * state.
     */
    public boolean cleared;
    /**
     * updateUiState counts only "MODE_EDIT_PUBLICATIONS" and "MODE_EDIT_INTERESTS" as editing; any
     * other value, null included, is not editing.
     */
    public String editMode;
    public String destination;

    public PublicationsViewModel(ResourceReader resourceReader) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resourceReader, "resourcesManager");
        this.resourcesManager = resourceReader;
        this.subscriptions = new CatalogLoader();
        this.searchRepository = new NewspaperFilterCache();
        this.pagingLoader = new FeaturedSearchViewModel(false, false, 17);
        this.categoriesSource = new PublicationsState();
        this.sectionsResult = new MutableLiveData<>();
        // Search results are mapped lazily and only while publicationsLiveData has an observer.
        this.publicationsLiveData = (MediatorLiveData) Transformations.map(this.pagingLoader.searchResults, PublicationsMapper.mapper::apply);
        this.selectedNewspaper = new MutableLiveData<>();
        this.dialogEvent = new MutableLiveData<>();
        this.screenState = new MutableLiveData<>();
        this.uiState = new MutableLiveData<>();
        this.navigationEvent = new MutableLiveData<>();
        this.selectedNewspapers = new HashSet<>();
    }

    // Adds a header and the not yet listed newspapers of the filter; returns whether the result is still pending
    public static boolean addFilterSection(PublicationsViewModel this_addFilterSection, List outSections, Set seenNewspapers, NewspaperFilter currentFilter) {
        Result<List<Publication>> result = null;
        // With no current search service nothing is looked up: result stays null and no items are
        // added.
        Service service = AppComponent.getInstance().getSearch().getCurrentService();
        Objects.requireNonNull(this_addFilterSection);
        if (service != null) {
            currentFilter.setService(service);
            // The filter must carry the service before the lookup. The returned Result may lack
            // data, and FilterReloader rebuilds the sections later through loadSections.
            result = this_addFilterSection.searchRepository.getCatalog(currentFilter, new FilterReloader(this_addFilterSection));
            Iterable list = result == null ? null : result.getData();
            if (list == null) {
                // A result without data counts as an empty list, so the section adds nothing.
                list = (List) kotlin.collections.EmptyList.INSTANCE;
            }
            Iterable publications = list;
            ArrayList<Object> unseenPublications = new ArrayList<Object>();
            Iterator iterator = publications.iterator();
            while (iterator.hasNext()) {
                Object publication = iterator.next();
                // seenNewspapers spans the subscribed list and every earlier section. If the
                // filter returns A, B, C and A was already shown, only B and C are added, and they
                // are marked seen.
                if (!seenNewspapers.contains((Publication) publication)) {
                    unseenPublications.add(publication);
                }
            }
            // A section whose newspapers were all shown earlier gets no header either.
            if (!unseenPublications.isEmpty()) {
                seenNewspapers.addAll(unseenPublications);
                NewspaperFilter.FilterMode filterMode = currentFilter.mode;
                String subtitle;
                // Only Featured filters get a subtitle; every other mode uses an empty one.
                switch (filterMode) {
                    case Featured:
                        subtitle = this_addFilterSection.resourcesManager.getStringResource(R.string.oem_recommended_newspaper_header);
                        break;
                    default:
                        subtitle = "";
                        break;
                }
                // The first header in outSections is Big and later ones are Normal. loadSections
                // passes its own list of filter sections here, so the first configured section is
                // Big even when a subscribed section comes before it.
                OnboardingItem.HeaderType type = outSections.isEmpty() ? OnboardingItem.HeaderType.Big : OnboardingItem.HeaderType.Normal;
                outSections.add(new OnboardingItem.HeaderItem(currentFilter.title, subtitle, type));
                Iterator it = unseenPublications.iterator();
                while (it.hasNext()) {
                    Publication publication = (Publication) it.next();
                    outSections.add(new OnboardingItem.NewspaperItem(publication));
                }
            }
        }
        // loadSections stops adding sections at the first filter for which this returns true.
        return Closeables.isSuccessful(result);
    }

    @Override
    public final void onCleared() {
        // Set first, so a failure that arrives during teardown is ignored by
        // SubscribeErrorConsumer.
        this.cleared = true;
        this.disposables.clear();
        this.pagingLoader.dispose();
        resetState();
    }

    public final void resetState() {
        // Both loaders go back to a Loading result with their flags off, and their subscriptions
        // are dropped, so the next loadSections starts without loaded data.
        this.searchRepository.clearAll();
        PublicationsState publicationsState = this.categoriesSource;
        publicationsState.disposables.clear();
        publicationsState.publications = new Result.Loading<>();
        publicationsState.pendingRefresh = false;
        CatalogLoader publicationsState2 = this.subscriptions;
        publicationsState2.subscriptions.clear();
        publicationsState2.newspapers = new Result.Loading<>();
        publicationsState2.loading = false;
        this.pagingLoader.dispose();
    }

    /** On a catalogue update: drops the loaded and cached state and builds the sections again. */
    public final void reload() {
        resetState();
        loadSections();
    }

    /**
     * Keeps the screen to go to when onboarding ends and the mode it was opened in, then shows
     * the publications list.
     */
    public final void initViewModel(String destination, String mode) {
        this.destination = destination;
        this.editMode = mode;
        // Must precede loadSections, because updateUiState gives an edit state other than IdleEdit
        // only in Publications mode.
        this.screenState.setValue(ListMode.Publications);
        loadSections();
    }

    public final void navigateBack() {
        // From search, Back cancels the search and returns to the list. Anywhere else it finishes
        // the screen, and the flag tells whether nothing was selected (InactiveEdit).
        if (this.screenState.getValue() == ListMode.PublicationsSearch) {
            this.pagingLoader.disposeSearch();
            this.pagingLoader.reset();
            ListMode listMode2 = ListMode.Publications;
            this.screenState.setValue(listMode2);
            updateUiState();
        } else {
            boolean inactive = this.uiState.getValue() instanceof EditState.InactiveEdit;
            this.navigationEvent.setValue(
                    new NavigationEvent.Finish("DESTINATION_SCREEN_BACK", inactive)
            );
        }
    }

    public final void toggleSubscription(boolean retry, Publication publication) {
        Service service = app.core.Services.getDefaultService();
        // Without a default service the selection is left unchanged and no request is sent.
        if (service == null) {
            return;
        }
        boolean contains = this.selectedNewspapers.contains(publication);
        // The request direction is the opposite of the current state: a selected newspaper is
        // unsubscribed, an unselected one subscribed.
        boolean subscribe = !contains;
        if (subscribe) {
            this.selectedNewspapers.add(publication);
        } else {
            this.selectedNewspapers.remove(publication);
        }
        // The selection changes and the UI updates before the request finishes, so the user sees
        // the change at once.
        updateUiState();
        // The request runs on the io scheduler and reports on the main thread, where
        // LiveData.setValue is allowed. onTerminateDetach drops references once it ends.
        io.reactivex.Completable request = new NewspaperSync().toggleNewspaper(service, publication, subscribe).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).onTerminateDetach();
        BackgroundTask message = new BackgroundTask(this, publication, 1);
        // contains is the state before the toggle, and the consumer restores exactly that on
        // failure.
        SubscribeErrorConsumer error = new SubscribeErrorConsumer(this, publication, contains, retry);
        // RxJava's CallbackCompletableObserver takes the error consumer first and the completion
        // action second.
        io.reactivex.internal.observers.CallbackCompletableObserver callback = new io.reactivex.internal.observers.CallbackCompletableObserver(error, message);
        request.subscribe(callback);
        // Tracking the observer lets onCleared cancel requests still in flight.
        this.disposables.add(callback);
    }

    public final void loadSections() {
        // Shared by the subscribed section and every filter section, so each newspaper appears
        // only once in the list.
        Set seenNewspapers = new HashSet<>();
        ArrayList sections = new ArrayList<>();
        Service service = app.core.Services.getDefaultService();
        Result<List<Publication>> subscribedFilterResult;
        if (service == null) {
            subscribedFilterResult = null;
        } else {
            // Favourites of the default service. SubscribedListHandler fills selectedNewspapers
            // from it and rebuilds the list when data comes.
            NewspaperFilter filter = FilterFactory.createFavoritesFilter(Collections2.listOf(new Service[]{service}));
            subscribedFilterResult = this.searchRepository.getCatalog(filter, new SubscribedListHandler(this));
        }
        // True when the favourites result is a Result.Data instance. While it is true no Success
        // is published, even if items exist.
        boolean subscribedFilterPending = subscribedFilterResult instanceof Result.Data;
        Result<List<Publication>> subscribedResult;
        if (app.core.Services.getDefaultService() != null) {
            subscribedResult = this.subscriptions.loadNewspapers(new SubscribedReloader(this));
            List subscribed = subscribedResult.getData();
            if (subscribed == null) {
                subscribed = kotlin.collections.EmptyList.INSTANCE;
            }
            // Subscribed newspapers open the list under a Big header and are marked seen, so later
            // sections skip them.
            if (!subscribed.isEmpty()) {
                seenNewspapers.addAll(subscribed);
                String header = this.resourcesManager.getStringResource(R.string.oem_subscribed_newspapers_header);
                sections.add(new OnboardingItem.HeaderItem(header, "", OnboardingItem.HeaderType.Big));
                for (Publication publication : (List<Publication>) subscribed) {
                    sections.add(new OnboardingItem.NewspaperItem(publication));
                }
            }
        } else {
            subscribedResult = null;
        }
        boolean subscribedPending = Closeables.isSuccessful(subscribedResult);
        Iterable items = PubHubConfiguration.Companion.getPubHubConfiguration().getItems();
        ArrayList supportedSections = new ArrayList<>();
        for (Object item : items) {
            Section section = (Section) item;
            // Only these four section types are loaded; configured sections of any other type are
            // dropped.
            if (Collections2.setOf(new Type[]{Type.All, Type.Categories, Type.TopMagazines, Type.TopNewspapers})
                    .contains(section.getType())) {
                supportedSections.add(item);
            }
        }
        // Without configured sections a single sorted "All" section is shown
        List sectionsToLoad = supportedSections.isEmpty()
                ? Collections2.singletonList(new Section(null, null, Sort.Order, false, null, null, false, null, false, false, false,
                null, 4091, null)) : supportedSections;
        // Kept apart from sections so that addFilterSection sees an empty list for the first
        // filter and gives it the Big header.
        ArrayList loadedSections = new ArrayList<>();
        Iterator iterator = sectionsToLoad.iterator();
        boolean sectionPending;
        // Sections load in configured order and the loop stops at the first one that reports
        // pending; later sections are not visited in this pass. If every section completes, the
        // pending flag comes from the subscribed load.
        while (true) {
            if (!iterator.hasNext()) {
                sectionPending = subscribedPending;
                break;
            }
            Section section = (Section) iterator.next();
            NewspaperFilter.SortOrder sortOrder = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
            Type type = section.getType();
            boolean pending;
            switch (type) {
                case All:
                    {
                        NewspaperFilter filter = FilterFactory.createAllFilter();
                        CidFilter cidFilter = section.getCidFilter();
                        // A comma-separated cid string becomes the filter's list, for example
                        // "a,b" gives ["a", "b"]. Any other cid filter gives an empty list.
                        filter.cids = cidFilter instanceof CidFilter.Cid
                                ? StringsKt.split(((CidFilter.Cid) cidFilter).getCid(), new String[]{","}, false, 0) : kotlin.collections.EmptyList.INSTANCE;
                        filter.setSortOrder(sortOrder);
                        String title = section.getTitle();
                        if (title == null) {
                            title = "";
                        }
                        filter.title = title;
                        filter.preview = true;
                        filter.compact = true;
                        pending = addFilterSection(this, loadedSections, seenNewspapers, filter);
                        break;
                    }
                case Categories:
                    {
                        // The categories load must be started before its publications are read.
                        // Pending here means that result is a Result.Data instance.
                        this.categoriesSource.loadPublications(new CategoriesReloader(this));
                        List<Category> categories = this.categoriesSource.publications.getData();
                        pending = this.categoriesSource.publications instanceof Result.Data;
                        if (categories != null && !categories.isEmpty()) {
                            NewspaperFilter.SortOrder sectionSort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                            SubConfig subConfig = section.getSubConfig();
                            Sort sort;
                            NewspaperFilter.SortOrder categorySort;
                            // Categories are ordered by the section sort, while each category's
                            // own filter uses the sub-config sort when one is set, falling back to
                            // the section sort.
                            if (subConfig == null || (sort = subConfig.getSort()) == null
                                    || (categorySort = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                                categorySort = sectionSort;
                            }
                            Iterator<Category> categoryIterator = FilterFactory.sortCategories(categories, sectionSort).iterator();
                            // Adds one section per category and stops at the first category whose
                            // load reports pending.
                            do {
                                if (!categoryIterator.hasNext()) {
                                    break;
                                }
                                NewspaperFilter filter = FilterFactory.createCategoryFilter(categoryIterator.next(), categorySort);
                                filter.preview = true;
                                filter.compact = true;
                                pending = addFilterSection(this, loadedSections, seenNewspapers, filter);
                            } while (!pending);
                        }
                        break;
                    }
                case TopMagazines:
                    {
                        NewspaperFilter filter = FilterFactory.createTopMagazinesFilter(sortOrder);
                        filter.preview = true;
                        filter.compact = true;
                        pending = addFilterSection(this, loadedSections, seenNewspapers, filter);
                        break;
                    }
                case TopNewspapers:
                    {
                        NewspaperFilter filter = FilterFactory.createTopNewspapersFilter(sortOrder);
                        filter.preview = true;
                        filter.compact = true;
                        pending = addFilterSection(this, loadedSections, seenNewspapers, filter);
                        break;
                    }
                default:
                    // The type filter above keeps this case unreachable for configured sections;
                    // it would count as not pending.
                    pending = false;
                    break;
            }
            if (pending) {
                sectionPending = true;
                break;
            }
        }
        // Filter sections always follow the subscribed section.
        sections.addAll(loadedSections);
        Result result;
        // With favourites settled and at least one item, a Top header goes in at index 0. Two
        // subscribed newspapers give Top, Big, the two items, then the filter sections.
        if (!subscribedFilterPending && sections.size() > 0) {
            String header = this.resourcesManager.getStringResource(R.string.oem_onboarding_header);
            sections.add(0, new OnboardingItem.HeaderItem(header, "", OnboardingItem.HeaderType.Top));
            result = new Result.Success<>(sections, false);
        } else {
            // An Error is shown only when nothing is pending and nothing was found; otherwise the
            // list is reported as still loading.
            result = !subscribedFilterPending && !subscribedPending && !sectionPending
                    ? new Result.Error<>(this.resourcesManager.getStringResource(R.string.error_contacting_server), true, null, 12)
                    : new Result.Data<>(null, 3);
        }
        this.sectionsResult.setValue(result);
        // The edit state depends on sectionsResult, so it is refreshed after every rebuild.
        updateUiState();
    }

    public final void updateUiState() {
        ListMode listMode = this.screenState.getValue();
        boolean isLoaded = Closeables.isLoaded(this.sectionsResult.getValue());
        String mode = this.editMode;
        boolean isEditing = true;
        // For example "MODE_EDIT_INTERESTS" keeps isEditing true, while null makes it false.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(mode, "MODE_EDIT_PUBLICATIONS") && !kotlin.jvm.internal.Intrinsics.areEqual(mode, "MODE_EDIT_INTERESTS")) {
            isEditing = false;
        }
        // The edit state stays IdleEdit during search or while the sections are not loaded.
        EditState state = EditState.IdleEdit.INSTANCE;
        if (listMode == ListMode.Publications && isLoaded) {
            boolean hasSelection = false;
            // Within this branch listMode is always Publications, so the only test is whether
            // anything is selected.
            switch (listMode) {
                case Publications:
                    if (!this.selectedNewspapers.isEmpty()) {
                        hasSelection = true;
                    }
                    break;
                default:
                    break;
            }
            if (hasSelection) {
                state = new EditState.ActiveEdit(isEditing);
            } else {
                state = new EditState.InactiveEdit(isEditing);
            }
        }
        // LiveData.setValue notifies observers on every call, so an unchanged state is not set
        // again.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(state, this.uiState.getValue())) {
            this.uiState.setValue(state);
        }
    }
}
