/*
 * Builds the publications hub: it turns a configured list of sections into the hub views the
 * screen renders, and turns launch arguments into one-shot UI actions. buildSections walks the
 * chosen PubHubConfiguration in order, reads what the newspaper cache, categories state, featured,
 * latest-issues and books repositories hold, starts their loads and publishes a Result into
 * resultState. Load callbacks such as InvokeWithArg call buildSections again, so the list is
 * rebuilt as data arrives. processFilterArgs consumes bundle arguments on the IO dispatcher and
 * sends Action values that getUiState exposes. loadCategories fills the filter buttons and lists
 * that buildSections and filterData read, and onCleared cancels subscriptions and resets state.
 */
package app.publications.hub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ads.AdFormat;
import ads.AdSlot;
import ads.AdsRepository;
import ads.BannerPlacement;
import analytics3.CompositeAnalyticsTracker;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import app.books.BookRepository;
import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.FilterFactory;
import app.catalog3.Language;
import app.catalog3.Publication;
import app.service2.CatalogResponseMapper;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.channels.Channel;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableConcatArray;
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete;
import app.remoteconfig.AppConfiguration;
import consumers.ErrorStateConsumer;
import kotlin.coroutines.Continuation;
import app.core.ServiceReachability;
import app.core.ResourceReader;
import app.core.Result;
import app.core.SubscriptionInfo;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import app.deeplink.DeepLinkHandler;
import app.di3.AppComponent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import filterbuttons.BannerDataBuilder;
import filterbuttons.FilterItem;
import filterbuttons.FilterRepository;
import app.ui.filters.FilterPopupBase;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ChannelKt;
import app.hotspot.HotspotManager;
import com.squareup.moshi.JsonAdapter;
import kotlin.jvm.internal.Lambda;
import logging.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.fragment.FlowExtensionsKt;
import network.JsonAdapters;
import network.JsonResponseParser;
import network.ServiceUrls;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import permissions.PermissionHelperWrapper;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.Observable;
import app.catalog5.AppboyCardsManager;
import app.catalog5.FeaturedContentConsumer;
import app.catalog5.FeaturedDataLoader;
import app.catalog5.FeaturedItemFilter;
import app.catalog5.FeaturedRecommendedConsumer;
import app.catalog5.FeaturedRepository;
import app.catalog5.HotSpotMapper;
import app.catalog5.LatestIssuesRepository;
import app.catalog5.NewspaperFilterCache;
import app.catalog5.PublicationsState;
import app.catalog.DispatchConsumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;
import app.service2.SubscriptionRepository;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.collections.CollectionsKt;
import support.ResultSupport;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ui.TaskCallback;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;
import triggers.RefreshTrigger;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.newspaperview.ActionRunnable;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.Mode;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import android.content.pm.PackageManager;

/**
 * Serves FilterDataSource through getFilterData and getResults, which return the filterData and
 * filterPopup LiveData; loadCategories is what posts filterData.
 */
public final class PublicationsHubViewModel extends ViewModel implements FilterDataSource {

    /**
     * Joins several cids into one latest-issues request key in addIssuesSection, e.g. cids "a" and
     * "b" become "a,b".
     */
    private static final String SPLITTER = ",";
    /**
     * Bundle keys read by processFilterArgs; the first seven, in the order used there, also form
     * the default sequence in which filter arguments are applied when the bundle carries no
     * sequence array.
     */
    private static final String ISSUE_CID = "issue_cid";
    private static final String COUNTRY_CODE = "countrycode";
    private static final String REGION = "region";
    private static final String LANGUAGE_ISO_CODE = "language_iso_code";
    private static final String CATEGORY = "category";
    private static final String PUBLICATION_TYPE = "publication_type";
    private static final String SEARCH_TEXT = "search_text";
    private static final String FILTER = "filter";
    private static final String DOCUMENT_ID = "document_id";
    private static final String LIST_INDEX = "list_index";
    private static final String SEQUENCE = "sequence";

    private static final String TAG = "PublicationsHubVM";

    /**
     * Key prefixes for filters built from arguments or linked services; each is followed by a
     * country code, region id, language code, category id or service name, e.g. "country." plus
     * the code of the matched country.
     */
    private static final String CATEGORY_PREFIX = "category.";
    private static final String COUNTRY_PREFIX = "country.";
    private static final String LANGUAGE_PREFIX = "language.";
    private static final String REGION_PREFIX = "region.";
    private static final String LINKED_SERVICE_PREFIX = "linked_service.";

    /**
     * Accepted values of the publication_type argument, compared ignoring case; the matching
     * constant also becomes the filter key.
     */
    private static final String MAGAZINES = "magazines";
    private static final String NEWSPAPERS = "newspapers";

    public String searchQuery;
    /**
     * Last non-empty recommended row; buildSections keeps it while the recommended catalog reloads
     * and clears it only once a loaded result has no publications.
     */
    public HubItemView.FeaturedPublications featuredPublications;
    /**
     * Takes part in choosing the hub layout: with OEM enabled, true selects the OEM home layout
     * even when explore is enabled.
     */
    public boolean homeMode;
    public boolean argsProcessed;
    /**
     * Set true by loadCategories when any linked account has an active subscription or the hotspot
     * catalog is available; nothing in this class sets it back to false. Its value is passed to
     * the filter banner builder.
     */
    public boolean hasLinkedServices;
    public final AppConfiguration appConfig;
    public final BookRepository booksRepository;
    public final ResourceReader resourcesManager;
    public final PermissionHelperWrapper permissionHelperWrapper;
    public final AppboyCardsManager brazeRepository;
    public final DeepLinkHandler deepLinking;
    public final MutableLiveData<FilterPopupBase> filterPopup = new MutableLiveData<>();
    public final MutableLiveData<FilterDataSource.FilterData> filterData = new MutableLiveData<>();
    /**
     * Write end of the action channel; sendAction writes to it, and actionFlow reads it through
     * receiveAsFlow, so each action is received by only one collector of getUiState.
     */
    public final SendChannel actionChannel;
    public final Flow actionFlow;
    public final ServiceReachability content = AppComponent.getInstance().getContent();
    public final PublicationsState categoriesState = new PublicationsState();
    public final NewspaperFilterCache newspaperCache = new NewspaperFilterCache();
    public final FeaturedRepository featuredRepository = new FeaturedRepository();
    public final CompositeAnalyticsTracker serviceRegistry = AppComponent.getInstance().analyticsTracker;
    public final boolean showThumbnails = AppComponent.getInstance().getConfig().catalog.showThumbnails;
    public final RefreshTrigger<Integer> refreshTrigger = new RefreshTrigger<>();
    /**
     * Resolved on the first oemRepository call from the ConfigLoader initializer;
     * processFilterArgs and loadCategories query publications, categories, countries and languages
     * through it.
     */
    public final Lazy lazyOemRepository = LazyKt.lazy(ConfigLoader.INSTANCE);
    /**
     * Holds the document, banner and other view-model subscriptions; onCleared clears it so their
     * callbacks stop once the view model is gone.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Source of the CommonFilterButtons section. It stays Loading, which holds the section walk at
     * that point, until loadCategories finds a non-empty item list.
     */
    public Result<List<FilterItem>> filterButtons = new Result.Loading<>();
    /**
     * Starts as a data result with no payload, the same value buildSections publishes when nothing
     * is built yet but a section is still loading.
     */
    public final MutableStateFlow resultState = (MutableStateFlow) StateFlowKt.MutableStateFlow(new Result.Data<>(null, 3));
    public final MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();
    /**
     * Read by addBannersSection as the content flag for the banner list; null counts as false.
     */
    public final MutableLiveData<Boolean> bannersEnabled = new MutableLiveData<>();
    /**
     * Guard for loadBanners: while it holds TRUE a second call returns at once.
     */
    public final MutableLiveData<Boolean> loadingBanners = new MutableLiveData<>();
    /** The title of the current hotspot, as the hotspot status reports it. */
    public final MutableLiveData<String> titleUpdates = new MutableLiveData<>();
    // Whether the hub's toolbar shows its search icon.
    public final MutableLiveData<Boolean> showSearch = new MutableLiveData<>();
    // Starts as null, so the fragment works out once whether banners are shown; false once the
    // location permission was answered.
    public final MutableLiveData<Boolean> mode = new MutableLiveData<>(null);
    /**
     * Countries and languages for the filter popup, cleared and refilled by loadCategories and
     * passed as-is into FilterData.
     */
    public final ArrayList primaryFilters = new ArrayList<>();
    public final ArrayList secondaryFilters = new ArrayList<>();
    /**
     * Caches latest issues keyed by (service, section) or (service, cid list); its size comes from
     * the publications_latest_issues_count resource.
     */
    public final LatestIssuesRepository latestIssuesRepository;
    /**
     * Braze banners that addBannersSection puts at the front of the banner section.
     */
    public List<HubItem.BrazeBanner> brazeBanners = EmptyList.INSTANCE;
    /**
     * True only when the hub is enabled and explore is disabled in the injected configuration.
     */
    public final boolean showExplore;

    public PublicationsHubViewModel(
            AppConfiguration appConfig,
            BookRepository booksRepository,
            ResourceReader resourcesManager,
            PermissionHelperWrapper permissionHelperWrapper,
            AppboyCardsManager brazeRepository,
            DeepLinkHandler deepLinking) {
        this.appConfig = appConfig;
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.permissionHelperWrapper = permissionHelperWrapper;
        this.brazeRepository = brazeRepository;
        this.deepLinking = deepLinking;
        // The channel is read through receiveAsFlow, so values are consumed as they are received
        // and never replayed to a later collector.
        Channel channel = ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        actionChannel = (SendChannel) channel;
        actionFlow = FlowKt.receiveAsFlow(channel);
        this.latestIssuesRepository = new LatestIssuesRepository(
                resourcesManager.getIntegerResource(R.integer.publications_latest_issues_count), 2);
        this.showExplore = appConfig.hub.enabled && !appConfig.explore.enabled;
        // Hands this view model's book repository to the process-wide FilterRepository, so the
        // most recently created view model's repository is the one it holds.
        FilterRepository.getInstance().booksRepository = booksRepository;
    }

    @Override
    public final void onCleared() {
        // Clearing the disposables first cancels pending requests whose callbacks would otherwise
        // rebuild sections against caches that are being reset.
        this.disposables.clear();
        this.newspaperCache.clearAll();
        this.latestIssuesRepository.clear();

        // Same reset as reloadCatalog: categories return to Loading, so a later build would start
        // their load again.
        PublicationsState categoriesState = this.categoriesState;

        categoriesState.disposables.clear();
        categoriesState.publications = new Result.Loading<>();
        categoriesState.pendingRefresh = false;

        FeaturedRepository featuredRepository = this.featuredRepository;
        featuredRepository.disposables.clear();
        featuredRepository.resetState();
        booksRepository.clear();
    }

    // Reads an argument of the given type and removes it from the bundle once consumed
    private static Object takeArgument(Bundle bundle, String key, Class<?> type) {
        Object value;
        if (type == String.class) {
            value = bundle.getString(key);
        } else if (type == Parcelable.class) {
            value = bundle.getParcelable(key);
        } else if (type == String[].class) {
            value = bundle.getStringArray(key);
        } else {
            value = bundle.get(key);
        }
        // A key is removed only after a non-null read, so a second pass over the same bundle, such
        // as a repeated load, no longer sees an argument already applied; an absent key returns
        // null and leaves the bundle as it was.
        if (value != null) {
            bundle.remove(key);
        }
        return value;
    }

    /**
     * Runs the whole argument pass in a coroutine on the IO dispatcher and returns before any
     * action is sent; results reach the screen only as Action values on the channel. The bundle is
     * changed from that background coroutine as arguments are removed.
     */
    public final void processFilterArgs(final Bundle args, final String magazinesTitle, final String newspapersTitle) {
        final class ProcessArgsBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            public ProcessArgsBlock(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                // The returned marker is not used and the body has no suspension points, so
                // invokeSuspend runs to the end in one go.
                kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);

                try {
                    PubHubConfiguration config;
                    // Same three-way choice as buildSections, but read from the injected
                    // appConfig: OEM with explore outside home mode gives the explorer layout, OEM
                    // otherwise gives the home layout, and without OEM the default layout is used.
                    if (appConfig.getOem().isEnabled() && appConfig.getExplore().isEnabled() && !homeMode) {
                        config = PubHubConfiguration.Companion.getOem_explorer();
                    } else if (appConfig.getOem().isEnabled() && (!appConfig.getExplore().isEnabled() || homeMode)) {
                        config = PubHubConfiguration.Companion.getOem_home();
                    } else {
                        config = PubHubConfiguration.Companion.getDefault();
                    }

                    // Every read removes its key, including keys the later steps never use, so all
                    // these arguments count as consumed after one pass.
                    String issueCid = (String) takeArgument(args, ISSUE_CID, String.class);
                    String countryCode = (String) takeArgument(args, COUNTRY_CODE, String.class);
                    String region = (String) takeArgument(args, REGION, String.class);
                    String languageIsoCode = (String) takeArgument(args, LANGUAGE_ISO_CODE, String.class);
                    String category = (String) takeArgument(args, CATEGORY, String.class);
                    String publicationType = (String) takeArgument(args, PUBLICATION_TYPE, String.class);
                    String searchText = (String) takeArgument(args, SEARCH_TEXT, String.class);
                    Parcelable filterArgument = (Parcelable) takeArgument(args, FILTER, Parcelable.class);
                    NewspaperFilter filter = filterArgument instanceof NewspaperFilter ? (NewspaperFilter) filterArgument : null;
                    String[] sequence = (String[]) takeArgument(args, SEQUENCE, String[].class);
                    String documentId = (String) takeArgument(args, DOCUMENT_ID, String.class);

                    // Chain of accepted filters; each one is turned into its own action at the
                    // end, in the order accepted.
                    List<NewspaperFilter> flow = new ArrayList<>();
                    List<Service> linkedServiceList = content.getServices(false);
                    List<Publication> total;
                    // Only when the linked services map to exactly one catalog is the full
                    // publication list loaded into total, for the auto-open check at the end; both
                    // main-only flags follow whether the layout's first section uses the All cid
                    // filter.
                    if (!linkedServiceList.isEmpty() && oemRepository().getCatalogCount(linkedServiceList) == 1) {
                        NewspaperFilter newspaperFilter = FilterFactory.createAllFilter();
                        Section configSection = CollectionsKt.firstOrNull(config.getItems());
                        newspaperFilter.setMainOnly(!(configSection != null && configSection.getCidFilter() instanceof CidFilter.All));
                        configSection = CollectionsKt.firstOrNull(config.getItems());
                        newspaperFilter.setMainOnlySecondary(!(configSection != null && configSection.getCidFilter() instanceof CidFilter.All));
                        newspaperFilter.setServices(linkedServiceList);
                        total = oemRepository().getPublications(newspaperFilter, null);
                    } else {
                        total = null;
                    }

                    // The list index is taken only when a document id is present. A non-numeric
                    // document_id makes parseInt throw; the catch below logs it and none of the
                    // filter arguments are then applied.
                    if (documentId != null) {
                        String listIndex = (String) takeArgument(args, LIST_INDEX, String.class);
                        if (listIndex != null) {
                            updateDocumentTitle(PublicationsHubViewModel.this, Integer.parseInt(documentId), listIndex);
                        }
                        fetchDocument(PublicationsHubViewModel.this, Integer.parseInt(documentId));
                    }

                    // The chain is built only when at least one of the seven string arguments is
                    // non-empty; a filter Parcelable on its own skips this block.
                    if (!TextUtils.isEmpty(issueCid)
                            || !TextUtils.isEmpty(countryCode)
                            || !TextUtils.isEmpty(region)
                            || !TextUtils.isEmpty(languageIsoCode)
                            || !TextUtils.isEmpty(searchText)
                            || !TextUtils.isEmpty(category)
                            || !TextUtils.isEmpty(publicationType)) {

                        // Without a sequence array the arguments apply in the default order below;
                        // a given sequence may list only some keys, and a key that matches no case
                        // adds nothing.
                        if (sequence == null || sequence.length == 0) {
                            sequence = new String[]{ISSUE_CID, COUNTRY_CODE, REGION, LANGUAGE_ISO_CODE, CATEGORY, PUBLICATION_TYPE, SEARCH_TEXT};
                        }

                        NewspaperFilter newspaperFilter;
                        Iterator<String> iterator = ArrayIteratorKt.iterator(sequence);
                        while (iterator.hasNext()) {
                            String filterKey = iterator.next();
                            boolean validFilter = false;

                            // The first step starts from an all-filter over the linked services
                            // with the default catalog scope; later steps start from a clone of
                            // the last accepted filter, so with countrycode then category the
                            // category step narrows the accepted country filter.
                            if (flow.isEmpty()) {
                                newspaperFilter = FilterFactory.createAllFilter();
                                newspaperFilter.setServices(linkedServiceList);
                                newspaperFilter.setCatalogScope(SubscriptionRepository.DEFAULT_SCOPE);
                            } else {
                                newspaperFilter = flow.get(flow.size() - 1).clone();
                            }

                            switch (filterKey) {
                                case ISSUE_CID:
                                    newspaperFilter.setIssueCid(issueCid);
                                    // The step counts only when the issue cid argument is
                                    // non-empty.
                                    validFilter = !TextUtils.isEmpty(newspaperFilter.getIssueCid());
                                    break;
                                case COUNTRY_CODE:
                                    if (!TextUtils.isEmpty(countryCode)) {
                                        // Codes are trimmed and lower-cased before lookup, so " CA
                                        // " and "ca" find the same country; an unknown code leaves
                                        // the filter unchanged.
                                        Country country = Country.fromCode(countryCode.trim().toLowerCase(Locale.ROOT));
                                        if (country != null) {
                                            newspaperFilter.setCountry(country);
                                            newspaperFilter.setDisplayName(country.getName());
                                            newspaperFilter.setKey(COUNTRY_PREFIX + country.getCode());
                                        }
                                    }
                                    // Validity is read back from the filter, so a country carried
                                    // over by the clone also makes this step count.
                                    validFilter = newspaperFilter.getCountry() != null;
                                    break;
                                case REGION:
                                    // When only one region is listed, the lookup goes one level
                                    // down by setting that region on a clone and listing again, so
                                    // the argument is matched against its sub-regions.
                                    List<Category> regions = oemRepository().getCategories(newspaperFilter, true, false);

                                    if (regions.size() == 1) {
                                        NewspaperFilter clonedFlow = newspaperFilter.clone();
                                        clonedFlow.setRegion(regions.get(0));
                                        regions = oemRepository().getCategories(clonedFlow, true, false);
                                    }
                                    // The first region whose slug or name equals the argument,
                                    // ignoring case, is applied; with no match the filter's region
                                    // stays as it was.
                                    for (Category regionCategory : regions) {
                                        if (StringsKt.equals(region, regionCategory.slug, true)
                                                || StringsKt.equals(region, regionCategory.name, true)) {
                                            newspaperFilter.setRegion(regionCategory);
                                            newspaperFilter.setDisplayName(regionCategory.getTitle());
                                            newspaperFilter.setKey(REGION_PREFIX + regionCategory.id);
                                            break;
                                        }
                                    }
                                    validFilter = newspaperFilter.getRegion() != null;
                                    break;
                                case LANGUAGE_ISO_CODE:
                                    if (!TextUtils.isEmpty(languageIsoCode)) {
                                        // The language filter sets the language, display name
                                        // and key.
                                        Language language = new Language("", languageIsoCode.trim());
                                        newspaperFilter.setLanguage(language);
                                        newspaperFilter.setDisplayName(language.getName());
                                        newspaperFilter.setKey(LANGUAGE_PREFIX + language.getCode());
                                    }
                                    // Any non-empty code yields a language, so this step counts
                                    // whenever the argument is set; whether that language has
                                    // publications is settled only by the publication check below.
                                    validFilter = newspaperFilter.getLanguage() != null;
                                    break;
                                case CATEGORY:
                                    if (!TextUtils.isEmpty(category)) {
                                        // Categories are listed against a fresh all-filter rather
                                        // than the chain's filter, so the argument is matched by
                                        // slug or name, ignoring case, over every category.
                                        List<Category> categories = oemRepository().getCategories(FilterFactory.createAllFilter(), false, false);

                                        for (Category candidate : categories) {
                                            if (StringsKt.equals(category, candidate.slug, true)
                                                    || StringsKt.equals(category, candidate.name, true)) {
                                                newspaperFilter.setCategory(candidate);
                                                newspaperFilter.setDisplayName(candidate.getTitle());
                                                newspaperFilter.setKey(CATEGORY_PREFIX + candidate.id);
                                                break;
                                            }
                                        }
                                    }
                                    validFilter = newspaperFilter.getCategory() != null;
                                    break;
                                case PUBLICATION_TYPE:
                                    // Values other than magazines or newspapers leave validFilter
                                    // false, so the step is dropped.
                                    if (!TextUtils.isEmpty(publicationType)) {
                                        if (StringsKt.equals(publicationType, MAGAZINES, true)) {
                                            newspaperFilter.setPublicationType(Publication.PublicationKind.Magazine);
                                            newspaperFilter.setDisplayName(magazinesTitle);
                                            newspaperFilter.setKey(MAGAZINES);
                                            validFilter = true;
                                        } else if (StringsKt.equals(publicationType, NEWSPAPERS, true)) {
                                            newspaperFilter.setPublicationType(Publication.PublicationKind.Newspaper);
                                            newspaperFilter.setDisplayName(newspapersTitle);
                                            newspaperFilter.setKey(NEWSPAPERS);
                                            validFilter = true;
                                        }
                                    }
                                    break;
                                case SEARCH_TEXT:
                                    // Search text is stored as given; only an empty value makes
                                    // the step invalid.
                                    newspaperFilter.setSearchText(searchText);
                                    validFilter = !TextUtils.isEmpty(newspaperFilter.getSearchText());
                                    break;
                            }
                            // A valid step is kept only when its filter still matches at least one
                            // publication, so a step that would give an empty list is dropped and
                            // the next step builds on the previous accepted filter.
                            if (validFilter && !oemRepository().getPublications(newspaperFilter, null).isEmpty()) {
                                flow.add(newspaperFilter);
                            }
                        }
                    }

                    // An explicit filter Parcelable replaces the whole chain, and is itself left
                    // out when it matches no publications.
                    if (filter != null) {
                        flow.clear();
                        if (!oemRepository().getPublications(filter, null).isEmpty()) {
                            flow.add(filter);
                        }
                    }

                    if (!flow.isEmpty()) {
                        // Each accepted filter becomes one action: search text takes precedence
                        // and is sent as a search on a fresh all-filter holding only the query; a
                        // filter without an issue cid is sent as a filter click; otherwise the
                        // issue is opened by its cid.
                        for (NewspaperFilter newspaperFilter : flow) {
                            String query = newspaperFilter.getSearchText();
                            if (!TextUtils.isEmpty(query)) {
                                NewspaperFilter filterSearch = FilterFactory.createAllFilter();
                                filterSearch.setSearchText(query);
                                sendAction(new Action.SearchClicked(filterSearch));
                                continue;
                            }
                            if (TextUtils.isEmpty(newspaperFilter.getIssueCid())) {
                                sendAction(new Action.FilterClicked(newspaperFilter));
                                continue;
                            }
                            String orderCid = newspaperFilter.getIssueCid();
                            if (orderCid != null) {
                                sendAction(new Action.OpenOrder(newspaperFilter, orderCid));
                            }
                        }
                    } else if (total != null && total.size() == 1
                            && appConfig.getAutoOpen().isEnabled()) {
                        // Reached when no filter action was produced; with exactly one publication
                        // in the single linked catalog and auto-open enabled, that publication's
                        // cid and issue date are opened. filter is here either null or an argument
                        // filter that matched nothing.
                        sendAction(new Action.OpenOrder(filter, total.get(0).getCid(), total.get(0).issueDate));
                    }
                } catch (Exception ex) {
                    Logger.Sink logger = Logger.INSTANCE;
                    logger.tag(PublicationsHubViewModel.TAG);
                    logger.error(ex);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation create(Object value, Continuation continuation) {
                return new ProcessArgsBlock(continuation);
            }

            /**
             * Runs the body at once on a new block and returns Unit; create ignores its value
             * argument.
             */
            @Override
            public final Object invoke(Object scope, Object continuation) {
                ProcessArgsBlock block = (ProcessArgsBlock) create(scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                block.invokeSuspend(unit);
                return unit;
            }
        }
        // Launched in the view model scope, so the pass is cancelled together with the view model.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ProcessArgsBlock(null));
    }

    /**
     * Requests catalog/v1/documents/{id} from the featured repository's service, parses the body
     * as a Document and hands the outcome to a TaskCallback on the main thread. Without a service
     * nothing is requested; the subscription joins disposables so onCleared cancels it.
     */
    public static final void fetchDocument(PublicationsHubViewModel viewModel, int docId) {
        FeaturedRepository featuredRepository = viewModel.featuredRepository;
        Service service = featuredRepository.getService();
        Single singleObservable;
        if (service != null) {
            ApiRequest request = new ApiRequest(service, "catalog/v1/documents/" + docId);
            JsonAdapter adapter = JsonAdapters.INSTANCE.adapterFor(Document.class);
            singleObservable = request.execute().map(new JsonResponseParser(adapter, 0));
        } else {
            singleObservable = null;
        }
        if (singleObservable != null) {
            Disposable disposable = singleObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.functions.BiConsumer) new TaskCallback(viewModel, 1));
            viewModel.disposables.add(disposable);
        }
    }

    /**
     * Searches the static FeaturedRepository.documents for the id; when the list is set and a
     * document matches, the first match's title is tracked with the list index. listIndex must
     * parse as an integer, or parseInt throws to the caller.
     */
    public static final void updateDocumentTitle(PublicationsHubViewModel viewModel, int docId, String listIndex) {
        DocumentIdMatcher matcher = new DocumentIdMatcher(docId);
        Iterable documents = FeaturedRepository.documents;
        ArrayList matching;
        if (documents != null) {
            matching = new ArrayList<>();
            for (Object item : documents) {
                if ((Boolean) matcher.invoke(item)) {
                    matching.add(item);
                }
            }
        } else {
            matching = null;
        }

        if (matching != null) {
            Document document = (Document) CollectionsKt.firstOrNull(matching);
            if (document != null) {
                AppComponent.getInstance().analyticsTracker.trackListIndex(Integer.parseInt(listIndex), document.getTitle());
            }
        }
    }

    /**
     * Used by processFilterArgs from its IO coroutine; the send is started in the view model
     * scope.
     */
    public final void sendAction(Action action) {
        FlowExtensionsKt.send(actionChannel, ViewModelKt.getViewModelScope(this), action);
    }

    /** The actions the fragment acts on, read from the channel sendAction writes to. */
    public final Flow<Action> getUiState() {
        return (Flow<Action>) actionFlow;
    }

    /** The built sections, as buildSections publishes them. */
    public final Flow<Result<List<Object>>> getSectionsState() {
        return (Flow<Result<List<Object>>>) resultState;
    }

    /** First load of the hub: takes the filter arguments, then builds the sections. */
    public final void load(Bundle args, String magazinesTitle, String newspapersTitle) {
        // processFilterArgs returns at once, so this first build runs before any argument action
        // is sent.
        processFilterArgs(args, magazinesTitle, newspapersTitle);
        buildSections();
    }

    /** Drops the cached newspapers and categories and builds the sections again. */
    public final void reloadCatalog() {
        // Only the newspaper cache and categories are reset; featured content, latest issues and
        // books keep their data, and their sections are rebuilt from what they already hold.
        newspaperCache.clearAll();
        categoriesState.disposables.clear();
        categoriesState.publications = new Result.Loading<>();
        categoriesState.pendingRefresh = false;
        buildSections();
    }

    /** A repository the sections read from has loaded: the sections are built again. */
    public final void reload() {
        buildSections();
    }

    /** Pull to refresh: shows the refreshing flag while the catalog is reloaded. */
    public final void refresh() {
        // LiveData.setValue must run on the main thread, so refresh has to be called there; both
        // values are set within this one call, around the synchronous reload.
        isRefreshing.setValue(true);
        reloadCatalog();
        isRefreshing.setValue(false);
    }

    public final app.database2.IssueRepository oemRepository() {
        return (app.database2.IssueRepository) lazyOemRepository.getValue();
    }

    /**
     * Current service from the search component; sections that need a service treat null either as
     * nothing to show or as still loading, case by case below.
     */
    public final Service getCurrentService() {
        return AppComponent.getInstance().getSearch().getCurrentService();
    }

    /**
     * Every load callback calls this again, so each case reads what its source holds now and only
     * starts loads that are not under way. A case sets sectionBuilt to true when its section still
     * waits for data, so sections below it appear only after a later rebuild.
     */
    public final void buildSections() {
        Result newState;
        List<HubItemView<?>> sections = new ArrayList<>();
        AppConfiguration appConfiguration = AppComponent.getInstance().getConfig();
        boolean oemEnabled = appConfiguration.oem.enabled;
        // Same layout choice as processFilterArgs, but read from the app component's config rather
        // than the injected appConfig.
        PubHubConfiguration hubConfig = oemEnabled && appConfiguration.explore.enabled && !homeMode
                ? PubHubConfiguration.Companion.getOem_explorer()
                : oemEnabled && (!appConfiguration.explore.enabled || homeMode)
                        ? PubHubConfiguration.Companion.getOem_home()
                        : PubHubConfiguration.Companion.getDefault();
        List<Section> sectionItems = hubConfig.getItems();
        boolean somethingLoading = false;
        for (Section section : sectionItems) {
            String nextPageUrl = null;
            boolean sectionBuilt;
            Type type = section.getType();
            switch (type) {
                case All: {
                    NewspaperFilter filter = FilterFactory.createAllFilter();
                    // Main-only unless the section's cid filter is All; the section's sort is
                    // mapped onto the filter.
                    filter.mainOnly = !(section.getCidFilter() instanceof CidFilter.All);
                    filter.setSort(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                    sectionBuilt = addSection(this, sections, filter, section);
                    break;
                }
                case Recommended: {
                    Service service = getCurrentService();
                    Result<List<Publication>> result;
                    if (service != null) {
                        // Featured filter on the current service; the newspaper cache loads it and
                        // calls RefreshOnResult when done, and getNewspapers reads whatever it
                        // already holds.
                        NewspaperFilter filter2 = new NewspaperFilter(NewspaperFilter.FilterMode.Featured,
                                AppComponent.getInstance().context.getString(R.string.recommended),
                                NewspaperFilter.SortOrder.FeaturedOrder, null, null, false, false, null, null, -8);
                        filter2.setService(service);
                        result = newspaperCache.getCatalog(filter2, new RefreshOnResult(this));
                        List<HubItem.Newspaper> publications = getNewspapers(filter2);

                        // A non-empty list replaces the kept row; an empty one clears it only once
                        // loaded, so the previous row stays visible while a reload runs.
                        if (!publications.isEmpty()) {
                            this.featuredPublications = new HubItemView.FeaturedPublications(publications, showThumbnails, filter2);
                        } else if (ResultSupport.isLoaded(result)) {
                            this.featuredPublications = null;
                        }

                        HubItemView.FeaturedPublications featured = this.featuredPublications;
                        if (featured != null) {
                            if (section.getShow_title()) {
                                sections.add(new HubItemView.PublicationsHeader(new HubItem.NewspaperFilter(filter2),
                                        filter2.title,
                                        section.getSeeAll(),
                                        section.getNew(),
                                        section.getStandout()));
                            }
                            sections.add(featured);
                        }
                    } else {
                        result = null;
                    }
                    // Waits only while the result loads and no earlier row exists; without a
                    // service the result is null.
                    sectionBuilt = ResultSupport.isLoading(result) && this.featuredPublications == null;
                    break;
                }
                case HotSpot: {
                    Service service = getCurrentService();
                    // Shown only for a current service that is offline or has the hotspot catalog
                    // connected.
                    if (service != null && (isCatalogAvailable() || service.offline)) {
                        Pair pair;
                        String featuredContentHotSpotName;
                        // Offline services title the row with the documents string and no
                        // subtitle; online ones use the featured-by string with the featured title
                        // as subtitle.
                        if (service.offline) {
                            featuredContentHotSpotName = resourcesManager.getStringResource(R.string.documents);
                            String documentsTitle = resourcesManager.getStringResource(R.string.documents);
                            pair = new Pair<>(documentsTitle, "");
                        } else {
                            featuredContentHotSpotName = featuredRepository.getFeaturedTitle();
                            String featuredByTitle = resourcesManager.getStringResource(R.string.featured_by);
                            String featuredTitle = featuredRepository.getFeaturedTitle();
                            pair = new Pair<>(featuredByTitle, featuredTitle);
                        }

                        // The cid list comes from featured content already loaded, with missing
                        // cids as empty strings; before the first load it is empty.
                        List<FeaturedContent> featuredContentList = featuredRepository.featuredState.getData();
                        List items;
                        if (featuredContentList != null) {
                            List publications = CollectionsKt.filterIsInstance(featuredContentList, FeaturedContent.FeaturedContentPublication.class);
                            ArrayList cids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publications, 10));
                            items = cids;
                            for (FeaturedContent.FeaturedContentPublication item : (List<FeaturedContent.FeaturedContentPublication>) publications) {
                                String itemCid = item.getData().getCid();
                                if (itemCid == null) {
                                    itemCid = "";
                                }
                                cids.add(itemCid);
                            }
                        } else {
                            items = EmptyList.INSTANCE;
                        }

                        NewspaperFilter hotSpotFilter = FilterFactory.createAllFilter();
                        hotSpotFilter.mode = NewspaperFilter.FilterMode.FeaturedByHotSpot;
                        hotSpotFilter.setSort(NewspaperFilter.SortOrder.FeaturedByHotSpotOrder);
                        hotSpotFilter.title = featuredContentHotSpotName;
                        hotSpotFilter.featuredByHotSpotCidList = items;

                        FeaturedRepository publicationsRepository = featuredRepository;
                        ReloadAction reloadAction = new ReloadAction(this);
                        Result<List<FeaturedContent.FeaturedContentPublication>> publicationsState = publicationsRepository.publicationsState;
                        // Starts only from Loading; moving the state to in-progress first keeps
                        // later rebuilds from starting it again. It asks catalog/v1/featured for
                        // up to 100 items, parses and maps on the computation scheduler, and
                        // delivers to the repository on the main thread, with ReloadAction as the
                        // follow-up.
                        if (publicationsState instanceof Result.Loading) {
                            publicationsRepository.publicationsState = Result.toInProgress$default(publicationsRepository.publicationsState, null, false, 3, null);
                            CompositeDisposable subscriptions = publicationsRepository.disposables;
                            Integer limit = 100;
                            ApiRequest request = new ApiRequest(service, "catalog/v1/featured");
                            if (limit != null) {
                                limit.intValue();
                                request.addParameter("limit", limit.toString());
                            }
                            JsonAdapter adapter = JsonAdapters.INSTANCE.adapterFor(FeaturedContentRecommendedResponse.class);
                            Single response = request.execute();
                            JsonResponseParser parser = new JsonResponseParser(adapter, 1);
                            Single parsed = new SingleMap<>(response, parser).subscribeOn(Schedulers.computation());
                            CatalogResponseMapper binder = new CatalogResponseMapper(service, 1);
                            Single observed = new SingleFlatMap<>(parsed, binder).observeOn(AndroidSchedulers.mainThread());
                            FeaturedRecommendedConsumer consumer = new FeaturedRecommendedConsumer(publicationsRepository, reloadAction);
                            ErrorStateConsumer errorConsumer = new ErrorStateConsumer(publicationsRepository, 7);
                            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, errorConsumer);
                            observed.subscribe(observer);
                            subscriptions.add(observer);
                        }

                        FeaturedRepository contentRepository = featuredRepository;
                        RefreshOnSuccess refreshOnSuccess = new RefreshOnSuccess(this);
                        Result<List<FeaturedContent>> contentState = contentRepository.featuredState;
                        // Loads once per Loading state in the same way: without a repository
                        // service the single fails at once with an IOException, otherwise
                        // FeaturedDataLoader runs on the IO scheduler and the result is mapped and
                        // cut to hotspot items before the consumers update the repository and call
                        // RefreshOnSuccess.
                        if (contentState instanceof Result.Loading) {
                            contentRepository.featuredState = Result.toInProgress$default(contentRepository.featuredState, null, false, 3, null);
                            CompositeDisposable subscriptions = contentRepository.disposables;
                            Service repositoryService = contentRepository.getService();
                            Single single;
                            if (repositoryService == null) {
                                single = Single.error(new IOException("Something went wrong"));
                            } else {
                                FeaturedDataLoader loader = new FeaturedDataLoader(contentRepository, repositoryService);
                                single = new SingleFromCallable<>(loader);
                            }
                            Single subscribed = single.subscribeOn(Schedulers.io());
                            HotSpotMapper mapper = new HotSpotMapper(contentRepository, 0);
                            SingleMap mapped = new SingleMap<>(subscribed, mapper);
                            FeaturedItemFilter itemFilter = FeaturedItemFilter.HOT_SPOT_ITEMS;
                            Single observed = new SingleMap<>(mapped, itemFilter).observeOn(AndroidSchedulers.mainThread());
                            DispatchConsumer successConsumer = new DispatchConsumer(contentRepository, refreshOnSuccess, 1);
                            FeaturedContentConsumer errorConsumer = new FeaturedContentConsumer(contentRepository, refreshOnSuccess, 0);
                            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
                            observed.subscribe(observer);
                            subscriptions.add(observer);
                        }

                        Iterable<FeaturedContent> featuredContents = featuredRepository.featuredState.getData();
                        List featuredContentItems;
                        if (featuredContents != null) {
                            ArrayList contentItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(featuredContents, 10));
                            featuredContentItems = contentItems;
                            for (FeaturedContent item : featuredContents) {
                                contentItems.add(new HubItem.FeaturedContent(item));
                            }
                        } else {
                            featuredContentItems = EmptyList.INSTANCE;
                        }

                        // While featured content loads the row holds one empty placeholder; once
                        // loaded, header and row appear only if items exist, so a loaded empty
                        // list removes both.
                        if (ResultSupport.isLoading(featuredRepository.featuredState) || !featuredContentItems.isEmpty()) {
                            HubItem.NewspaperFilter headerContent = new HubItem.NewspaperFilter(hotSpotFilter);
                            String title = (String) pair.getFirst();
                            String subTitle = (String) pair.getSecond();
                            sections.add(new HubItemView.FeaturedPublicationsHeader(headerContent,
                                    title,
                                    subTitle,
                                    true));
                            if (ResultSupport.isLoading(featuredRepository.featuredState)) {
                                FeaturedContent.FeaturedContentEmpty empty = new FeaturedContent.FeaturedContentEmpty();
                                List featuredContentsRow = CollectionsKt.listOf(new HubItem.FeaturedContent(empty));
                                sections.add(new HubItemView.FeaturedContentRow(featuredContentsRow, showThumbnails, hotSpotFilter));
                            } else {
                                sections.add(new HubItemView.FeaturedContentRow(featuredContentItems, showThumbnails, hotSpotFilter));
                            }
                        }
                    }
                    // This section never holds the walk, even while its content is still loading.
                    sectionBuilt = false;
                    break;
                }
                case CommonFilterButtons: {
                    // Filled by loadCategories; an empty or missing list adds nothing.
                    List<FilterItem> list = filterButtons.getData();
                    if (list != null && !list.isEmpty()) {
                        ArrayList<HubItem.Filter> filterItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (FilterItem item : list) {
                            filterItems.add(new HubItem.Filter(item));
                        }
                        sections.add(new HubItemView.Filters(filterItems));
                    }
                    sectionBuilt = ResultSupport.isLoading(filterButtons);
                    break;
                }
                case Categories: {
                    // Data is read before loadPublications runs, so anything that call stores is
                    // used on a later rebuild through RefreshOnResult.
                    List<Category> categoryList = categoriesState.publications.getData();
                    categoriesState.loadPublications(new RefreshOnResult(this));
                    sectionBuilt = categoriesState.publications instanceof Result.Data;

                    if (categoryList != null && !categoryList.isEmpty()) {
                        NewspaperFilter.SortOrder sortOrder = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        SubConfig subConfig = section.getSubConfig();
                        Sort subSort;
                        NewspaperFilter.SortOrder sortOrder2;
                        // Category rows use the sub-config sort when one is set and maps to a sort
                        // type, otherwise the section's sort; the categories themselves are
                        // ordered by the section sort.
                        if (subConfig == null || (subSort = subConfig.getSort()) == null
                                || (sortOrder2 = PubHubConfigurationKt.toNewspaperFilterSortType(subSort)) == null) {
                            sortOrder2 = sortOrder;
                        }
                        for (Category category : FilterFactory.sortCategories(categoryList, sortOrder)) {
                            // With a Cid filter only the category whose display name equals that
                            // cid gets a row.
                            if (section.getCidFilter() instanceof CidFilter.Cid) {
                                CidFilter cidFilter = section.getCidFilter();
                                CidFilter.Cid cid;
                                String sectionCid;
                                if (cidFilter != null && (cid = cidFilter.asCid()) != null) {
                                    sectionCid = cid.getCid();
                                } else {
                                    sectionCid = null;
                                }
                                if (!Objects.equals(sectionCid, category.displayName)) {
                                    continue;
                                }
                            }

                            NewspaperFilter filter3 = FilterFactory.createCategoryFilter(category, sortOrder2);
                            filter3.mainOnly = !(section.getCidFilter() instanceof CidFilter.All);
                            filter3.mainOnlySecondary = !(section.getCidFilter() instanceof CidFilter.All);
                            // The first category row still loading ends the category loop, and its
                            // true value then ends the section walk.
                            sectionBuilt = addSection(this, sections, filter3, section);
                            if (sectionBuilt) {
                                break;
                            }
                        }
                    }
                    break;
                }
                case CategoryButtons: {
                    List<Category> list3 = categoriesState.publications.getData();
                    categoriesState.loadPublications(new RefreshOnResult(this));
                    if (list3 != null && !list3.isEmpty()) {
                        if (section.getShow_title()) {
                            String title = resourcesManager.getStringResource(R.string.categories);
                            HubItem.Text categories = new HubItem.Text(title);
                            sections.add(new HubItemView.TextHeader(categories));
                        }
                        List<Category> sorted = FilterFactory.sortCategories(list3,
                                PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                        ArrayList<HubItem.Category> categoryItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                        for (Category category : sorted) {
                            categoryItems.add(new HubItem.Category(category));
                        }
                        sections.add(new HubItemView.Categories(categoryItems));
                    }
                    sectionBuilt = ResultSupport.isLoading(categoriesState.publications);
                    break;
                }
                case MyPublications: {
                    NewspaperFilter.SortOrder sort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                    NewspaperFilter filter4 = new NewspaperFilter(NewspaperFilter.FilterMode.Favorites,
                            AppComponent.getInstance().context.getString(R.string.my_publications),
                            sort, null, null, false, false, null, null, -8);
                    List<Service> linkedAccounts = AppComponent.getInstance().getSearch().getServices();
                    // Combined sections show favourites across all search services in one row and
                    // skip the per-publication handling below.
                    if (section.isCombined()) {
                        sectionBuilt = addCombinedPublications(sections, filter4, section, linkedAccounts);
                        break;
                    }
                    Service activeService = getCurrentService();
                    // No current service counts as waiting, so the walk stops here.
                    if (activeService == null) {
                        sectionBuilt = true;
                        break;
                    }
                    filter4.setService(activeService);
                    Result<List<Publication>> publicationsResult = newspaperCache.getCatalog(filter4, new RefreshOnSuccessAlt(this));
                    CidFilter cidFilter = section.getCidFilter();
                    CidFilter.Cid cidFilterCid;
                    String primaryCidFilter;
                    // The cid filter is a comma-separated list, e.g. "a,b" keeps only favourites
                    // whose cid is a or b.
                    if (cidFilter != null && (cidFilterCid = cidFilter.asCid()) != null) {
                        primaryCidFilter = cidFilterCid.getCid();
                    } else {
                        primaryCidFilter = null;
                    }
                    List<Publication> availablePublications;
                    if (primaryCidFilter != null) {
                        if (publicationsResult != null) {
                            List<Publication> result2 = publicationsResult.getData();
                            if (result2 != null) {
                                ArrayList filtered = new ArrayList<>();
                                availablePublications = filtered;
                                for (Publication element : result2) {
                                    List<String> cidList = StringsKt.split(primaryCidFilter, new String[]{","}, false, 0);
                                    if (cidList.contains(element.cid)) {
                                        filtered.add(element);
                                    }
                                }
                            } else {
                                availablePublications = EmptyList.INSTANCE;
                            }
                        } else {
                            availablePublications = EmptyList.INSTANCE;
                        }
                    } else {
                        availablePublications = publicationsResult != null ? publicationsResult.getData() : null;
                        if (availablePublications == null) {
                            availablePublications = EmptyList.INSTANCE;
                        }
                    }
                    boolean foundValidSection;
                    if (!availablePublications.isEmpty()) {
                        if (!section.isCombined() || availablePublications.size() <= 1) {
                            foundValidSection = false;
                            // Each favourite gets its own latest-issues row through
                            // addIssuesForCid; foundValidSection turns true when any of those
                            // lookups is still loading. The other branch joins all cids into one
                            // request through addIssuesSection.
                            for (Publication publication : availablePublications) {
                                String cid = publication.cid;
                                boolean loadedSectionIssues = addIssuesForCid(sections, cid, section, activeService);
                                foundValidSection = foundValidSection || loadedSectionIssues;
                            }
                        } else {
                            foundValidSection = addIssuesSection(sections, availablePublications, section, activeService);
                        }
                    } else {
                        foundValidSection = false;
                    }
                    // Waits while the favourites load or any issue lookup loads.
                    sectionBuilt = ResultSupport.isLoading(publicationsResult) || foundValidSection;
                    break;
                }
                case MyDownloaded: {
                    NewspaperFilter.SortOrder sortOrderType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                    String downloadedTitle = AppComponent.getInstance().context.getString(R.string.downloaded);
                    sectionBuilt = addSection(this, sections,
                            new NewspaperFilter(NewspaperFilter.FilterMode.Downloaded, downloadedTitle, sortOrderType, null, null, false, false, null, null, -8),
                            section);
                    break;
                }
                case LinkedServices: {
                    List<Service> serviceEntries = AppComponent.getInstance().getSearch().getServices();
                    ArrayList<Service> linkedServices = new ArrayList<>();
                    for (Service entry : serviceEntries) {
                        // Linked services are those neither active nor offline; each gets its own
                        // row keyed by its name, and the first row still loading ends the loop.
                        if (!entry.active && !entry.offline) {
                            linkedServices.add(entry);
                        }
                    }
                    sectionBuilt = false;
                    for (Service linkedService : linkedServices) {
                        NewspaperFilter.SortOrder sortOrder3 = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());

                        NewspaperFilter filter6 = new NewspaperFilter(NewspaperFilter.FilterMode.All, linkedService.getTitle(), sortOrder3, null, null, false, false, null, null, -8);
                        filter6.setKey(LINKED_SERVICE_PREFIX + linkedService.getName());
                        filter6.mainOnly = !(section.getCidFilter() instanceof CidFilter.All);
                        filter6.mainOnlySecondary = !(section.getCidFilter() instanceof CidFilter.All);
                        sectionBuilt = addCombinedPublications(sections, filter6, section, CollectionsKt.listOf(linkedService));
                        if (sectionBuilt) {
                            break;
                        }
                    }
                    break;
                }
                case TopMagazines:
                    sectionBuilt = addSection(this, sections,
                            FilterFactory.createTopMagazinesFilter(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                            section);
                    break;
                case TopNewspapers:
                    sectionBuilt = addSection(this, sections,
                            FilterFactory.createTopNewspapersFilter(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                            section);
                    break;
                case RecentlyRead: {
                    String recentlyReadTitle = AppComponent.getInstance().context.getString(R.string.recently_read);
                    // Uses the user's sort setting instead of the section's.
                    NewspaperFilter.SortOrder sort2 = AppComponent.getInstance().getUserSettings().getNewspaperSortType();
                    sectionBuilt = addSection(this, sections,
                            new NewspaperFilter(NewspaperFilter.FilterMode.Recently, recentlyReadTitle, sort2, null, null, false, false, null, null, -8),
                            section);
                    break;
                }
                case LatestIssues: {
                    // A missing cid filter counts as All; a Cid filter shows that one
                    // publication's latest issues, while All and Main list latest issues keyed by
                    // the current service and the section.
                    CidFilter it = section.getCidFilter();
                    if (it == null) {
                        it = CidFilter.All.INSTANCE;
                    }
                    if (it instanceof CidFilter.Cid) {
                        sectionBuilt = addIssuesForCid(sections, ((CidFilter.Cid) it).getCid(), section, getCurrentService());
                        break;
                    }
                    // Any other CidFilter subtype throws, as the default case does for an unknown
                    // section type.
                    if (it instanceof CidFilter.All ? false : !(it instanceof CidFilter.Main)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Service activeService2 = getCurrentService();
                    // No current service counts as waiting, so the walk stops here.
                    if (activeService2 == null) {
                        sectionBuilt = true;
                        break;
                    }
                    Pair<Service, Section> key = new Pair<>(activeService2, section);
                    Result<List<Publication>> issuesResultAll = latestIssuesRepository.getSectionIssues(key, new RefreshOnResult(this));

                    List<Publication> orderIssues;
                    if (issuesResultAll == null || (orderIssues = issuesResultAll.getData()) == null) {
                        orderIssues = EmptyList.INSTANCE;
                    }

                    boolean foundSectionIssuesAll;
                    if (!orderIssues.isEmpty()) {
                        if (!section.isCombined() || orderIssues.size() <= 1) {
                            foundSectionIssuesAll = false;
                            for (Publication publication : orderIssues) {
                                String cid = publication.cid;
                                boolean loadedSectionIssuesAll = addIssuesForCid(sections, cid, section, activeService2);
                                foundSectionIssuesAll = foundSectionIssuesAll || loadedSectionIssuesAll;
                            }
                        } else {
                            foundSectionIssuesAll = addIssuesSection(sections, orderIssues, section, activeService2);
                        }
                    } else {
                        foundSectionIssuesAll = false;
                    }
                    sectionBuilt = ResultSupport.isLoading(issuesResultAll) || foundSectionIssuesAll;
                    break;
                }
                case Books: {
                    NewspaperFilter bookFilter = FilterFactory.createBooksFilter(null, 3);
                    // Subscribes on every build with ReloadOnUpdate as listener; the book row
                    // never holds the walk.
                    booksRepository.subscribe(new ReloadOnUpdate(this));
                    BookPagedResult bookLibrary = booksRepository.getBooksState().getData();
                    List bookItems;
                    if (bookLibrary != null) {
                        Iterable<Book> books = bookLibrary.getItems();
                        ArrayList singleBooks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(books, 10));
                        bookItems = singleBooks;
                        for (Book book : books) {
                            singleBooks.add(new HubItem.SingleBook(book));
                        }
                    } else {
                        bookItems = EmptyList.INSTANCE;
                    }
                    // A full page means more books can be loaded
                    boolean hasMoreBooks = bookItems.size() == 20;
                    if (!bookItems.isEmpty()) {
                        // Header and row appear only when books are loaded; the row carries the
                        // next page url from the books state, null when there is none.
                        sections.add(new HubItemView.PublicationsHeader(new HubItem.NewspaperFilter(bookFilter), bookFilter.title, section.getSeeAll(),
                                section.getNew(), section.getStandout()));
                        if (hasMoreBooks) {
                            // A page of exactly 20 books gets the loader item appended after the
                            // last book.
                            bookItems = CollectionsKt.plus(bookItems, CollectionsKt.listOf(HubItem.Loader.INSTANCE));
                        }
                        BookPagedResult bookPagedResult = booksRepository.getBooksState().getData();
                        if (bookPagedResult != null) {
                            nextPageUrl = bookPagedResult.nextPage;
                        }
                        sections.add(new HubItemView.Books(bookItems, bookFilter, nextPageUrl, section.getStandout()));
                    }
                    sectionBuilt = false;
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Stop at the first section that is still loading
            if (sectionBuilt) {
                somethingLoading = true;
                break;
            }
        }

        // Banners and ads are added only when something was built; otherwise a walk stopped by a
        // loading section publishes an empty data result, and one with nothing to show publishes
        // the server error text.
        if (!sections.isEmpty()) {
            // Banners are added only when this preference is false or missing.
            boolean bannersShown = AppComponent.getInstance().getUserSettings().preferences.getBoolean("is_showing_banners_on_homescreen", false);

            if (!bannersShown) {
                addBannersSection(sections, null, null);
            }
            if (!appConfig.ads.disabled) {
                AdsRepository adsRepository = AppComponent.getInstance().adsRepository;
                BannerPlacement placement = BannerPlacement.EXPLORE;
                // Inserted at index 0, so the top banner comes before the banner section and every
                // other item.
                AdSlot.Ad topBanner = (AdSlot.Ad) adsRepository.getBanner(placement, AdFormat.TOP);

                if (topBanner != null) {
                    sections.add(0, new HubItemView.AdBanner(topBanner));
                }

                // Each inline ad goes to twice its position plus the number of inline ads already
                // placed, e.g. positions 1 and 3 go to indices 2 and 7, each capped at the list
                // size so it can land at the end.
                Iterator inlineAds = AppComponent.getInstance().adsRepository.getInlineBanners(placement).iterator();
                int index = 0;
                while (inlineAds.hasNext()) {
                    AdSlot.InlineAd inlineAd = (AdSlot.InlineAd) inlineAds.next();
                    // Insertion index can exceed list size due to adding new items to list,
                    // therefore we use size as upper bound
                    sections.add(Integer.min(inlineAd.position * 2 + index, sections.size()), new HubItemView.AdBanner(inlineAd));
                    index++;
                }
            }
            newState = new Result.Success<>(sections, false);
        } else if (somethingLoading) {
            newState = new Result.Data<>(null, 3);
        } else {
            String errorText = resourcesManager.getStringResource(R.string.error_contacting_server);
            newState = new Result.Error<>(errorText, false, null, 12);
        }
        // MutableStateFlow accepts values from any thread, so a rebuild from any callback can
        // publish here.
        resultState.setValue(newState);
    }

    /**
     * Reads the cache map directly and starts no load; no entry or no data gives an empty list.
     */
    public final List<HubItem.Newspaper> getNewspapers(NewspaperFilter filter) {
        List newspapers;

        Result<List<Publication>> result = newspaperCache.newspapersCache.get(filter);

        if (result != null) {
            Iterable<Publication> publications = result.getData();
            if (publications != null) {
                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publications, 10));
                newspapers = items;
                for (Publication newspaper : publications) {
                    items.add(new HubItem.Newspaper(newspaper, false, showThumbnails, showThumbnails, false, 18, null));
                }
                return newspapers;
            }
        }
        newspapers = EmptyList.INSTANCE;
        return newspapers;
    }

    /**
     * Uses the current service alone; without one, null is passed on, nothing is added, and the
     * result is whatever isLoading gives for a null result.
     */
    public static boolean addSection(PublicationsHubViewModel viewModel, List<HubItemView<?>> sections, NewspaperFilter filter, Section section) {
        Service service = viewModel.getCurrentService();
        return viewModel.addCombinedPublications(sections, filter, section, service != null ? CollectionsKt.listOf(service) : null);
    }

    /**
     * Sets the services on the passed filter itself, asks the cache for its catalog with a
     * callback that rebuilds, and adds a header and a grid or row when publications are cached.
     * Returns whether the catalog result is still loading, not whether anything was added.
     */
    public final boolean addCombinedPublications(List<HubItemView<?>> sections, NewspaperFilter filter, Section section, List<Service> services) {
        Result<List<Publication>> result;
        if (services != null) {
            filter.services = services;
            final class InvokeWithArg extends Lambda implements Function1 {
                public InvokeWithArg() {
                    super(1);
                }

                @Override
                public final Object invoke(Object res) {
                    PublicationsHubViewModel.this.buildSections();
                    return Unit.INSTANCE;
                }
            }
            result = newspaperCache.getCatalog(filter, new InvokeWithArg());
            List<HubItem.Newspaper> publications = getNewspapers(filter);
            if (!publications.isEmpty()) {
                if (section.getShow_title()) {
                    int columnsCount = resourcesManager.getIntegerResource(R.integer.publications_column_count);
                    // See all only when there is more than one full row plus one: with 3 columns,
                    // 4 publications give no link and 5 do.
                    boolean seeAll = section.getSeeAll() && publications.size() > columnsCount + 1;
                    HubItem.NewspaperFilter filterItem = new HubItem.NewspaperFilter(filter);
                    String title = filter.title;
                    String key = section.getTitle_res_key();
                    String keyTranslation = section.getTitle();
                    // A resource key takes precedence: its "PR.Android." prefix is dropped and the
                    // rest is looked up as a string resource name, and an unknown name falls back
                    // to the filter title. Without a key the section's own title is used unless it
                    // is null or empty.
                    if (key != null && key.length() > 0) {
                        if (StringsKt.startsWith(key, "PR.Android.", false)) {
                            key = StringsKt.removePrefix(key, "PR.Android.");
                        }
                        int translation = resourcesManager.context.getResources().getIdentifier(key, "string", resourcesManager.context.getPackageName());
                        if (translation != 0) {
                            keyTranslation = resourcesManager.getStringResource(translation);
                        } else {
                            keyTranslation = title;
                        }
                    } else if (keyTranslation == null || keyTranslation.length() <= 0) {
                        keyTranslation = title;
                    }
                    boolean isNew = section.getNew();
                    boolean isPopular = section.getStandout();
                    sections.add(new HubItemView.PublicationsHeader(filterItem, keyTranslation, seeAll, isNew, isPopular));
                }
                if (section.getMode() == Mode.Grid) {
                    sections.add(new HubItemView.PublicationsGrid(publications, showThumbnails, filter));
                } else {
                    sections.add(new HubItemView.PublicationsSection(publications, showThumbnails, filter));
                }
            }
        } else {
            result = null;
        }
        boolean loaded = ResultSupport.isLoading(result);
        return loaded;
    }

    public final boolean addIssuesForCid(
            List<HubItemView<?>> sections, String cid, Section section, Service service) {
        // Without a service nothing is requested and the section counts as not loading.
        if (service == null) {
            return false;
        }
        // Issues are cached per service and cid, with a callback that rebuilds the sections once
        // they load.
        Pair<Service, String> request = new Pair<>(service, cid);
        final class InvokeWithArg extends Lambda implements Function1 {
            public InvokeWithArg() {
                super(1);
            }

            @Override
            public final Object invoke(Object res) {
                PublicationsHubViewModel.this.buildSections();
                return Unit.INSTANCE;
            }
        }
        Result<List<Publication>> result = latestIssuesRepository.getIssues(request, new InvokeWithArg());
        List<Publication> issues;
        if (result == null || (issues = result.getData()) == null) {
            issues = EmptyList.INSTANCE;
        }
        if (!issues.isEmpty()) {
            // The first issue's title names the filter and header; a null title keeps the
            // all-filter's title and shows an empty header.
            Publication newspaperIssue = CollectionsKt.first(issues);

            NewspaperFilter filter = FilterFactory.createAllFilter();
            String title = newspaperIssue.title;
            if (title != null) {
                filter.title = title;
            }
            filter.cid = cid;
            if (section.getShow_title()) {
                if (section.getSeeAll()) {
                    // See all appears only when there is more than one issue; sections without see
                    // all get a plain text header instead.
                    boolean seeAll = issues.size() != 1;
                    HubItemView.PublicationsHeader header = new HubItemView.PublicationsHeader(
                            new HubItem.NewspaperFilter(filter),
                            newspaperIssue.title != null ? newspaperIssue.title : "",
                            seeAll,
                            section.getNew(),
                            section.getStandout());
                    sections.add(header);
                } else {
                    String title2 = newspaperIssue.title;
                    HubItem.Text text = new HubItem.Text((title2 != null) ? title2 : "");
                    HubItemView.TextHeader header = new HubItemView.TextHeader(text);
                    sections.add(header);
                }
            }
            // Generate HubItems from issues
            ArrayList<HubItem.Newspaper> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(issues, 10));
            for (Publication issue : issues) {
                // The second flag is true exactly when the section shows no title.
                HubItem.Newspaper item = new HubItem.Newspaper(
                        issue,
                        !section.getShow_title(),
                        false,
                        false,
                        false,
                        28,
                        null);
                items.add(item);
            }

            if (section.getMode() == Mode.Grid) {
                sections.add(new HubItemView.PublicationsGrid(items, showThumbnails, filter));
            } else {
                sections.add(new HubItemView.PublicationsSection(items, showThumbnails, filter));
            }
        }
        return ResultSupport.isLoading(result);
    }

    public final boolean addIssuesSection(
            List<HubItemView<?>> sections,
            List<? extends Publication> newspapers, Section section, Service service) {
        // The request key joins all cids with commas, e.g. "a,b" for two publications; the
        // negative limit means the list is never cut short.
        String cids = CollectionsKt.joinToString(newspapers, SPLITTER, "", "", -1, "...", CommentIdSelector.INSTANCE);
        Pair<Service, String> request = new Pair<>(service, cids);
        final class InvokeWithArg extends Lambda implements Function1 {
            public InvokeWithArg() {
                super(1);
            }

            @Override
            public final Object invoke(Object arg0) {
                PublicationsHubViewModel.this.buildSections();
                return Unit.INSTANCE;
            }
        }
        Result<List<Publication>> result = latestIssuesRepository.getIssues(request, new InvokeWithArg());
        List<Publication> issues;
        if (result == null || (issues = result.getData()) == null) {
            issues = EmptyList.INSTANCE;
        }
        if (!issues.isEmpty()) {
            NewspaperFilter filter = FilterFactory.createAllFilter();
            ArrayList<String> newspaperCids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newspapers, 10));
            Iterator<? extends Publication> iterator = newspapers.iterator();
            while (iterator.hasNext()) {
                newspaperCids.add(iterator.next().cid);
            }
            // The header's filter lists every cid so see all covers the whole group; a null
            // section title falls back to the other-issues string.
            filter.cids = newspaperCids;
            String title = section.getTitle();
            filter.title = title == null ? resourcesManager.getStringResource(R.string.other_issues) : title;
            if (section.getShow_title()) {
                HubItemView.PublicationsHeader header = new HubItemView.PublicationsHeader(
                        new HubItem.NewspaperFilter(filter),
                        filter.title,
                        section.getSeeAll(),
                        section.getNew(),
                        section.getStandout());
                sections.add(header);
            }

            ArrayList<HubItem.Newspaper> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(issues, 10));
            for (Publication newspaperIssue : issues) {
                HubItem.Newspaper item = new HubItem.Newspaper(
                        newspaperIssue,
                        !section.getShow_title(),
                        false,
                        false,
                        false,
                        28,
                        null);
                items.add(item);
            }

            if (section.getMode() == Mode.Grid) {
                sections.add(new HubItemView.PublicationsGrid(items, showThumbnails, filter));
            } else {
                sections.add(new HubItemView.PublicationsSection(items, showThumbnails, filter));
            }
        }
        boolean loaded = ResultSupport.isLoading(result);
        return loaded;
    }

    public final boolean isCatalogAvailable() {
        HotspotManager serviceConfig = AppComponent.getInstance().getService();
        // Available only when hotzone is enabled and its status reports a connection.
        return serviceConfig.hotzoneEnabled && serviceConfig.status.isConnected();
    }

    /**
     * Fills categories, countries, languages and filter buttons through direct repository calls,
     * then posts FilterData, which postValue allows from a background thread. Categories and
     * filter buttons are replaced only by non-empty lists, so an empty result leaves them as they
     * were and their sections keep waiting.
     */
    public final void loadCategories(boolean restored) {
        Logger.Sink logger = Logger.INSTANCE;

        logger.debug("BOOK", "loadCategories");
        logger.debug(TAG, "loadCategories 1");
        PublicationsState categoriesState = this.categoriesState;
        if (categoriesState.getCurrentService() != null) {
            // Banner root follows the categories state's current service and is left unchanged
            // when there is none.
            categoriesState.bannersRoot = ServiceUrls.of(categoriesState.getCurrentService()).getRoot();
        }

        AppConfiguration appConfiguration = AppComponent.getInstance().getConfig();
        boolean oemEnabled = appConfiguration.oem.enabled;
        boolean explorerConfig;
        // Filters are main-only unless OEM and explore are both on and the explorer layout's first
        // section uses the All cid filter.
        if (oemEnabled && appConfiguration.explore.enabled) {
            Section section = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_explorer().getItems());
            explorerConfig = (section != null ? section.getCidFilter() : null) instanceof CidFilter.All;
        } else {
            explorerConfig = false;
        }
        NewspaperFilter categoriesFilter = FilterFactory.createAllFilter();
        categoriesFilter.mainOnlySecondary = categoriesFilter.mainOnly = !explorerConfig;
        List<Category> categories = AppComponent.getInstance().getSubscriptions().getCategories(categoriesFilter, false, false);
        if (!categories.isEmpty()) {
            categoriesState.publications = new Result.Success<>(categories, false);
        }
        logger.tag(TAG);
        logger.debug("loadCategories 2");
        NewspaperFilter fieldFilter = FilterFactory.createAllFilter();
        Service currentService = getCurrentService();
        // Countries and languages are limited to an offline current service; otherwise the
        // all-filter covers every service.
        if (currentService != null && currentService.offline) {
            fieldFilter.setService(currentService);
        }
        logger.tag(TAG);
        logger.debug("loadCategories 3");
        primaryFilters.clear();
        primaryFilters.addAll(oemRepository().getCountries(fieldFilter));
        secondaryFilters.clear();
        secondaryFilters.addAll(oemRepository().getLanguages(fieldFilter));
        logger.tag(TAG);
        logger.debug("loadCategories 4");
        List<Service> linkedAccounts = AppComponent.getInstance().getSearch().getServices();
        for (Service linkedAccount : linkedAccounts) {
            SubscriptionInfo sub = linkedAccount.subscription;
            if (sub == null) {
                // A service without subscription info has its status fetched through
                // SubscriptionRepository before the active check.
                sub = SubscriptionRepository.fetchSubscriptionStatus(linkedAccount);
            }
            if (sub != null && sub.isActive()) {
                hasLinkedServices = true;
            }
        }
        Logger.Sink logger4 = Logger.INSTANCE;
        logger4.tag(TAG);
        logger4.debug("loadCategories 5");
        if (isCatalogAvailable()) {
            hasLinkedServices = true;
        }
        logger4.tag(TAG);
        logger4.debug("loadCategories 6");
        FilterRepository filterRepository = FilterRepository.getInstance();
        boolean linked = hasLinkedServices;
        ArrayList filterItems;
        // The cache is read and filled under its own lock, so concurrent callers do not build the
        // same entry twice; a failed put is logged and the key removed. Copying into filterItems
        // keeps later changes from reaching the cached list.
        synchronized (filterRepository.bannerCache) {
            List cachedItems = filterRepository.bannerCache.get(fieldFilter);
            if (cachedItems == null || cachedItems.isEmpty()) {
                cachedItems = BannerDataBuilder.buildFilterItems(linked, fieldFilter, filterRepository.settings, restored);
                try {
                    filterRepository.bannerCache.put(fieldFilter, cachedItems);
                } catch (IllegalStateException e) {
                    Logger.logError(e);
                    filterRepository.bannerCache.remove(fieldFilter);
                }
            }
            filterItems = new ArrayList<>(cachedItems);
        }
        Logger.Sink logger3 = Logger.INSTANCE;
        logger3.tag(TAG);
        logger3.debug("loadCategories 7");
        if (!filterItems.isEmpty()) {
            filterButtons = new Result.Success<>(filterItems, false);
        }
        logger3.tag(TAG);
        logger3.debug("loadCategories 8");
        List<Category> data = this.categoriesState.publications.getData();
        List categoryList = data == null ? EmptyList.INSTANCE : data;
        // Categories fall back to an empty list while still loading; both filter lists are the
        // live fields, not copies.
        filterData.postValue(new FilterDataSource.FilterData(categoryList, primaryFilters, secondaryFilters, filterItems));
        logger3.debug(TAG, "loadCategories 9");
        // A restored screen also resets the book state.
        if (restored) {
            booksRepository.resetState();
        }
        logger3.tag(TAG);
        logger3.debug("loadCategories 10");
    }

    @Override
    public final LiveData getFilterData() {
        return filterData;
    }

    /**
     * Marks the load as running, then turns the content-change observable, flat-mapped through
     * FlowMapper, into a Completable followed by a no-op action. It runs on the IO scheduler,
     * errors are turned into completion, and ActionRunnable runs at the end either way. The
     * observer joins disposables, so onCleared cancels it.
     */
    public final void loadBanners() {
        Object loading = loadingBanners.getValue();
        Boolean loadingValue = Boolean.TRUE;
        if (Objects.equals(loading, loadingValue)) {
            return;
        }
        loadingBanners.postValue(loadingValue);
        CompositeDisposable bag = disposables;
        Completable bannersCompletable = Completable.fromObservable(
                Observable.wrap(AppComponent.getInstance().getContent().observeChanges(false))
                        .flatMap(new FlowMapper(this, 0)));
        app.download.NoOpAction noOpFunction = app.download.NoOpAction.INSTANCE;
        CompletableSource[] sources = {bannersCompletable, new CompletableFromAction(noOpFunction)};
        Completable concatenated = new CompletableConcatArray(sources).subscribeOn(Schedulers.io());
        Completable completable = new CompletableOnErrorComplete(concatenated, io.reactivex.internal.functions.Functions.alwaysTrue());
        ActionRunnable runnable = new ActionRunnable(this, 1);
        CallbackCompletableObserver observer = new CallbackCompletableObserver(runnable);
        completable.subscribe(observer);
        bag.add(observer);
    }

    public final void addBannersSection(List<HubItemView<?>> list, Object label, Object brazeBanners) {
        // Location permission is checked on each build; a null content flag counts as false.
        boolean locationEnabled = ContextCompat.checkSelfPermission(permissionHelperWrapper.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        Boolean isContentEnabled = bannersEnabled.getValue();
        boolean contentEnabled = isContentEnabled == null ? Boolean.FALSE : isContentEnabled;
        ArrayList banners = new ArrayList<>();

        // Braze banners come first, then the built list.
        if (!this.brazeBanners.isEmpty()) {
            banners.addAll(this.brazeBanners);
        }

        // The banner section goes in at index 4, so it needs at least five items already in the
        // list and at least one banner; with five items it lands between the fourth and fifth.
        if (4 < list.size()) {
            banners.addAll(HubItem.Companion.buildBannerList(
                    locationEnabled,
                    contentEnabled,
                    !booksRepository.getBooks().isEmpty(),
                    label,
                    brazeBanners
            ));
            if (!banners.isEmpty()) {
                list.add(4, new HubItemView.BannerSection(banners));
            }
        }
    }

    @Override
    public final MutableLiveData<FilterPopupBase> getResults() {
        return filterPopup;
    }

    /**
     * One-shot commands read from getUiState; processFilterArgs sends the search, filter and order
     * ones.
     */
    public interface Action {

        /** Opens the IxnoTor page (the subscriptions of the current service). */
        final class OpenIxnotorPage implements Action {
            /**
             * Only toString is overridden, so two instances are equal only when they are the same
             * object.
             */
            @Override
            public final String toString() {
                return "OpenIxnotorPage";
            }
        }

        final class SearchClicked implements Action {
            public final NewspaperFilter filter;

            public SearchClicked(NewspaperFilter filter) {
                this.filter = filter;
            }

            @Override
            public final String toString() {
                return "OnSearchClicked(filter=" + filter + ')';
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Action.SearchClicked)) return false;
                Action.SearchClicked that = (Action.SearchClicked) other;
                if (!Objects.equals(filter, that.filter)) return false;
                return true;
            }

            @Override
            public final int hashCode() {
                return filter.hashCode();
            }
        }

        final class FilterClicked implements Action {
            public final NewspaperFilter filter;

            public FilterClicked(NewspaperFilter filter) {
                this.filter = filter;
            }

            @Override
            public final String toString() {
                return "OnFilterClicked(filter=" + filter + ')';
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Action.FilterClicked)) return false;
                Action.FilterClicked that = (Action.FilterClicked) other;
                if (!Objects.equals(filter, that.filter)) return false;
                return true;
            }

            @Override
            public final int hashCode() {
                return filter.hashCode();
            }
        }

        /**
         * date is null for orders made from a filter's issue cid and set for the auto-open of a
         * single publication; equals and hashCode both cover filter, cid and date.
         */
        final class OpenOrder implements Action {
            public final NewspaperFilter filter;
            public final String cid;
            public final Date date;

            public OpenOrder(NewspaperFilter filter, String cid) {
                this.filter = filter;
                this.cid = cid;
                this.date = null;
            }

            @Override
            public final int hashCode() {
                int result = ((filter == null ? 0 : filter.hashCode()) * 31 + cid.hashCode()) * 31;
                Date date = this.date;
                return result + (date == null ? 0 : date.hashCode());
            }

            @Override
            public final String toString() {
                return "OpenOrder(filter=" + filter + ", cid=" + cid + ", date=" + date + ')';
            }

            public OpenOrder(NewspaperFilter filter, String cid, Date date) {
                this.filter = filter;
                this.cid = cid;
                this.date = date;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Action.OpenOrder)) return false;
                Action.OpenOrder that = (Action.OpenOrder) other;
                if (!Objects.equals(filter, that.filter)) return false;
                if (!Objects.equals(cid, that.cid)) return false;
                if (!Objects.equals(date, that.date)) return false;
                return true;
            }
        }

        final class OpenDocument implements Action {
            public final Document document;

            public OpenDocument(Document document) {
                this.document = document;
            }

            @Override
            public final String toString() {
                return "OpenDocument(document=" + document + ')';
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Action.OpenDocument)) return false;
                Action.OpenDocument that = (Action.OpenDocument) other;
                if (!Objects.equals(document, that.document)) return false;
                return true;
            }

            @Override
            public final int hashCode() {
                return document.hashCode();
            }
        }

        /**
         * Equality compares both url and intent; link may be null, which hashCode counts as 0.
         */
        final class OpenDeepLink implements Action {
            public final String url;
            public final Intent link;

            public OpenDeepLink(String url, Intent link) {
                this.url = url;
                this.link = link;
            }

            @Override
            public final String toString() {
                return "OpenDeepLink(url=" + url + ", link=" + link + ')';
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Action.OpenDeepLink)) return false;
                Action.OpenDeepLink that = (Action.OpenDeepLink) other;
                if (!Objects.equals(url, that.url)) return false;
                if (!Objects.equals(link, that.link)) return false;
                return true;
            }

            @Override
            public final int hashCode() {
                return url.hashCode() * 31 + (link == null ? 0 : link.hashCode());
            }
        }
    }
}
