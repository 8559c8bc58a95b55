/*
 * Holds the whole app configuration as one object of mutable public groups, each a small class
 * whose defaults are set in its field initialisers. Remote values land in settings, and
 * applySettings copies selected ones into the groups that screens read. So after any change to
 * settings, applySettings must run again for those groups to follow. The constructor records the
 * package name, shares one OnlineView between settings, features and display, and applies the
 * defaults once. The nested lookups map remote numbers or names to enum values and fall back to a
 * default when the input is out of range or unknown.
 */
package app.remoteconfig;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.DeviceUtils;

/**
 * The app settings: built-in defaults, with the remote overrides of {@link Settings} (filled by
 * ConfigApplier) copied onto the feature groups by {@link #applySettings()}.
 */
public final class AppConfiguration {

    /**
     * A mutable static. appName copies it at construction and the database name reads it at call
     * time, so it must be set before either point to take effect.
     */
    public static String TAG = "PressReader";
    /**
     * A compile-time constant, so callers that use it get its value inlined.
     */
    public static final String PREFS_NAME = "app_preferences";

    /**
     * Kept for as long as this configuration lives.
     */
    public final Context context;
    public final String packageName;
    /**
     * Copied from TAG once in the constructor; later changes to TAG do not reach it.
     */
    public final String appName;
    /**
     * Empty until a caller sets it; nothing in this class assigns it.
     */
    public String serviceUrl = "";
    // The language a deep link asks for; null keeps the device locale.
    public Locale locale;

    /**
     * Remote overrides land here. The groups below see them only through applySettings.
     */
    public final Settings settings = new Settings();
    /**
     * Kept apart from settings; applySettings never touches it.
     */
    public final LdFlags ldFlags = new LdFlags();

    public final Account account = new Account();
    public final AccountSettings accountSettings = new AccountSettings();
    public final Accounts accounts = new Accounts();
    public final Ads ads = new Ads();
    public final Analytics analytics = new Analytics();
    public final AnalyticsConfig analyticsConfig = new AnalyticsConfig();
    public final Feature analyticsSettings = new Feature(false);
    public final App app = new App();
    public final AppSettings appSettings = new AppSettings();
    public final Appearance appearance = new Appearance();
    public final ArticleFilter articleFilter = new ArticleFilter();
    public final ArticleSettings articles = new ArticleSettings();
    public final ArticleSharing articleSettings = new ArticleSharing();
    public final Auth auth = new Auth();
    public final Authentication authentication = new Authentication();
    public final Authorization authorization = new Authorization();
    public final AuthSettings authSettings = new AuthSettings();
    public final AutoDownloadPrompt autoDownloadPrompt = new AutoDownloadPrompt();
    /**
     * autoOpen, explore and oem are also returned by getters further down, which hand back these
     * same objects.
     */
    public final Feature autoOpen = new Feature(false);
    public final Billing billing = new Billing();
    public final Books books = new Books();
    public final Branding branding = new Branding();
    public final Feature bubbles = new Feature(true);
    public final Feature bundles = new Feature(false);
    public final Catalog catalog = new Catalog();
    public final ClientConfig clientConfig = new ClientConfig();
    public final CollectionConfig collection = new CollectionConfig();
    public final CollectionsConfig collectionsConfig = new CollectionsConfig();
    /**
     * The subscribe page group. applySettings copies its url into
     * subscriptionSettings.subscribeUrl.
     */
    public final SubscribePage config = new SubscribePage();
    public final Content content = new Content();
    public final Credits credits = new Credits();
    public final ContactSettings contactSettings = new ContactSettings();
    public final DeepLinks deepLinks = new DeepLinks();
    public final Display display = new Display();
    public final Support support = new Support();
    public final DownloadSettings downloadSettings = new DownloadSettings();
    public final Feature errorDialog = new Feature(true);
    public final Feature explore = new Feature(false);
    public final FeatureFlags featureFlags = new FeatureFlags();
    public final Featured featured = new Featured();
    public final Features features = new Features();
    public final Feature favorites = new Feature(true);
    public final Feature filters = new Feature(true);
    public final FeedConfig feedConfig = new FeedConfig();
    public final FeedSource feedSource = new FeedSource();
    public final Feature fixedToolbarTitle = new Feature(false);
    public final Flags flags = new Flags();
    public final Fonts fonts = new Fonts();
    public final General general = new General();
    public final GeneralSettings generalSettings = new GeneralSettings();
    public final HomeFeed homeFeed = new HomeFeed();
    public final Feature hotspot = new Feature(true);
    public final HotspotConfig hotspotConfig = new HotspotConfig();
    public final Feature hotspots = new Feature(true);
    /**
     * An alias, not a copy: hotSpots and hotspots are the same Feature, so enabling one enables
     * the other.
     */
    public final Feature hotSpots = hotspots;
    public final Hub hub = new Hub();
    public final IssueSettings issueSettings = new IssueSettings();
    public final Feature kiosk = new Feature(false);
    public final KymSettings kymSettings = new KymSettings();
    public final LaunchSettings launch = new LaunchSettings();
    public final LayoutProperties layoutProperties = new LayoutProperties();
    public final Library library = new Library();
    /**
     * Its enabled flag is overwritten from reading.listenEnabled on every applySettings, so
     * setting it directly lasts only until the next call.
     */
    public final Feature listen = new Feature(true);
    public final MyLibrary myLibrary = new MyLibrary();
    public final Limits limits = new Limits();
    public final Links links = new Links();
    public final Feature moreButton = new Feature(true);
    public final MultitonTablet multitonTablet = new MultitonTablet();
    // Publications open in the native PDF reader; their details screen shows only the toolbar.
    public final Feature nativePdfFlag = new Feature(false);
    public final NavigationSettings navigationSettings = new NavigationSettings();
    public final Feature newOrder = new Feature(false);
    public final Newspapers newspapers = new Newspapers();
    public final Feature oem = new Feature(true);
    public final OemParams oemParams = new OemParams();
    public final Onboarding onboarding = new Onboarding();
    public final PageView pageView = new PageView();
    public final Payment payment = new Payment();
    public final Feature paywall = new Feature(false);
    public final PianoConfig pianoConfig = new PianoConfig();
    public final Premium premium = new Premium();
    public final Feature promotions = new Feature(false);
    public final Publications publications = new Publications();
    public final Feature publicationsConfig = new Feature(true);
    public final PurchaseSettings purchaseSettings = new PurchaseSettings();
    public final Purchase purchase = new Purchase();
    public final Push push = new Push();
    public final Feature radio = new Feature(true);
    public final ReaderSettings readerSettings = new ReaderSettings();
    public final Reading reading = new Reading();
    /**
     * enabled is recomputed on each apply as the inverse of settings.hideRegister.
     */
    public final Feature registration = new Feature(true);
    public final Feature remote = new Feature(true);
    public final Feature requireSearchQuery = new Feature(true);
    public final Search search = new Search();
    public final Feature sections = new Feature(true);
    public final Session session = new Session();
    public final Feature signIn = new Feature(true);
    public final SignUp signUp = new SignUp();
    public final Site site = new Site();
    public final Sleep sleep = new Sleep();
    public final Feature smartFlow = new Feature(true);
    public final State state = new State();
    public final SocialLinks socialLinks = new SocialLinks();
    public final Feature splashSettings = new Feature(false);
    public final Startup startup = new Startup();
    public final Storage storage = new Storage();
    public final SubscriptionState subscription = new SubscriptionState();
    public final SubscriptionConfig subscriptionConfig = new SubscriptionConfig();
    public final SubscriptionSettings subscriptionSettings = new SubscriptionSettings();
    public final Subscriptions subscriptions = new Subscriptions();
    public final TextSizes textSizes = new TextSizes();
    public final Thresholds thresholds = new Thresholds();
    public final Feature tips = new Feature(true);
    public final TrackingSettings trackingSettings = new TrackingSettings();
    public final Upgrade upgrade = new Upgrade();
    public final Translation translation = new Translation();
    public final Trial trial = new Trial();
    public final Feature userSession = new Feature(true);
    public final ViewSettings viewSettings = new ViewSettings();
    public final Feature webBanner = new Feature(false);
    public final WebPage webPage = new WebPage();
    /**
     * Defaults to on; applySettings does not touch it.
     */
    public final Feature webViewer = new Feature(true);

    public AppConfiguration(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        // appName is the TAG constant's current value, not a resource label.
        this.appName = TAG;
        // The About screen shows the same online-view entry that the remote config fills.
        features.onlineView = settings.onlineView;
        // features, display and settings now point at one OnlineView object, so edits to its
        // fields show in all three. Replacing settings.onlineView later would break that sharing.
        display.onlineView = settings.onlineView;
        // Runs on the built-in defaults, so the derived groups start in line with Settings. For
        // example, hideRegister starts false, so registration.enabled becomes true.
        applySettings();
    }

    /** Copies the values of {@link #settings} onto the groups that read them under other names. */
    public final void onLocaleChanged() {
        // Hands the current locale to DeviceUtils. locale is only read here, so assign it before
        // calling.
        DeviceUtils.updateLocale(locale);
    }

    /**
     * Copies one way, from settings and a few other groups into the derived fields. It never reads
     * them back, so a value written directly into an overwritten field is lost on the next call.
     * The same inputs always give the same result.
     */
    public final void applySettings() {
        Settings s = settings;
        app.isFree = s.isFreeApp;
        subscription.isFree = s.isFreeApp;
        // isFreeApp drives three fields at once: true gives app.isFree, subscription.isFree and
        // type Free; false gives Paid.
        subscription.type = s.isFreeApp ? SubscriptionType.Free : SubscriptionType.Paid;
        oemParams.authRequired = s.mandatoryAuthorization;
        launch.splashEnabled = s.showSplashLogin;
        // Converted by constant name, so SplashLoginFrequency and LoginFrequency must keep
        // matching names, or valueOf throws IllegalArgumentException. splashLoginFrequency must
        // not be null here.
        launch.splashFrequency = LoginFrequency.valueOf(s.splashLoginFrequency.name());
        launch.splashIntervalDays = s.splashLoginFrequencyDays;
        launch.gdprRequired = s.showGdprConsentBanner;
        // Inverted: hideRegister true turns registration off.
        registration.enabled = !s.hideRegister;
        catalog.external = s.useWebRegistration;
        // catalog.external and catalog.url take the web-registration switch and its address.
        catalog.url = s.registrationUrl;
        bundles.enabled = s.bundlesSupported;
        // All four auth strings are overwritten each time, with empty defaults when the remote
        // config set nothing.
        auth.clientId = s.auth0ClientId;
        auth.domain = s.auth0Domain;
        auth.audience = s.auth0Audience;
        auth.scope = s.auth0Scope;
        pianoConfig.apiUrl = s.pianoClientBaseUrl;
        pianoConfig.appId = s.pianoClientId;
        featureFlags.useInternalRefNumber = s.useInternalRefNumberAsAnalyticsUserId;
        // One remote flag feeds two groups, featureFlags and site.
        site.useInternalRefNumber = s.useInternalRefNumberAsAnalyticsUserId;
        accountSettings.passwordEditable = s.isChangePasswordEnabled;
        collection.collectionKey = s.homeCollectionId;
        collection.collectionName = s.homeCollectionName;
        navigationSettings.homeLayout = s.homeLayoutMode;
        navigationSettings.publicationsHubEnabled = s.usePublicationsForHome;
        // hostUrl must be non-null, since isEmpty is called on it. An empty value keeps the
        // current baseUrl, unlike the other fields here, which are always overwritten.
        if (!s.hostUrl.isEmpty()) {
            site.baseUrl = s.hostUrl;
        }
        // In-app billing is the store's billing; the subscribe link is the subscribe page.
        payment.inAppBillingEnabled = billing.googleStore;
        // The prompt limits come from Settings' defaults of 3 shows and 7 days unless the remote
        // config changed them.
        autoDownloadPrompt.maxShowTimes = s.autodownloadPromptCount;
        autoDownloadPrompt.periodDays = s.autodownloadPromptDaysDelay;
        // Assigns the list itself, so afterwards both groups hold one list object and an addition
        // to either shows in both.
        catalog.sampleIssueCids = s.sampleIssuesCids;
        filters.enabled = s.filterEnabled;
        // These three lines read other groups, not settings, so a change to reading,
        // purchaseSettings or config needs another applySettings to spread.
        listen.enabled = reading.listenEnabled;
        purchase.enabled = purchaseSettings.purchaseEnabled;
        // premium true gives mode 1, false gives 0.
        subscription.premiumMode = s.premium ? 1 : 0;
        // The search of stories and publications (openSearch) is the tabbed search.
        premium.search = s.enableTabbedSearch;
        subscriptionSettings.subscribeUrl = config.url;
        // Without a configured navigation bar (whose ACCOUNT item opens the account) the More
        // screen carries the sign-in button and the account row.
        account.hidden = !s.isNavBarConfigExists;
    }

    /**
     * Both flags must be on, and each defaults to true.
     */
    public final boolean isLocalStoreEnabled() {
        return flags.localStoreVisible && viewSettings.localStoreEnabled;
    }

    public final boolean isHomeEnabled() {
        return viewSettings.homeEnabled;
    }

    public final Feature getOem() {
        return oem;
    }

    public final Feature getExplore() {
        return explore;
    }

    public final Feature getAutoOpen() {
        return autoOpen;
    }

    public static final class Database {
        /**
         * Reads TAG at call time, so a changed TAG changes the name returned from then on.
         */
        public static String getDatabaseName() {
            return TAG + "_database";
        }
    }

    /** A feature that is only switched on or off. */
    public static class Feature {
        /**
         * Public and mutable, so applySettings and any caller can switch it.
         */
        public boolean enabled;

        public Feature(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }

    /** The onboarding feature; mode 1 shows the sign-in-or-create caption on the sign-in screen. */
    public static final class Onboarding extends Feature {
        /**
         * Defaults to 0.
         */
        public int mode;

        public Onboarding() {
            super(true);
        }
    }

    /** The books feature; the cached books catalog is dropped once cacheResetInterval (ms) passes. */
    public static final class Books extends Feature {
        /**
         * 24 × 60 × 60 × 1000 gives 86,400,000 ms, one day. The L suffix makes the product long
         * from the first factor.
         */
        public long cacheResetInterval = 24L * 60 * 60 * 1000;

        public Books() {
            super(false);
        }
    }

    /** The values the remote config ("get-config") overrides, by key. */
    public static final class Settings {
        public String publisherChannel = "";
        public String publisherPushTopicChannel = "";
        public String homeCollectionId = "";
        public String homeCollectionName = "";
        /**
         * Copied to oemParams.authRequired.
         */
        public boolean mandatoryAuthorization;
        public boolean singleTitleMode;
        public boolean usePublicationsForHome;
        public boolean showFreeIcon;
        public boolean showFreeIconOnboarding;
        /**
         * Copied to launch.splashEnabled.
         */
        public boolean showSplashLogin;
        public boolean bundlesSupported;
        /**
         * After applySettings, catalog.sampleIssueCids is this same list.
         */
        public List<String> sampleIssuesCids = new ArrayList<>();
        public boolean useWebRegistration;
        /**
         * Inverted into registration.enabled.
         */
        public boolean hideRegister;
        public String registrationUrl = "";
        public String hostUrl = "";
        public String webUpdateAccountUrl = "";
        public boolean selectBestFront;
        public String webUpdateSubscriptionUrl = "";
        /**
         * Defaults to V1, the same value NewsFeedApi's lookup returns for unknown numbers.
         */
        public NewsFeedApi newsFeedApi = NewsFeedApi.V1;
        public int autodownloadPromptCount = 3;
        public int autodownloadPromptDaysDelay = 7;
        /**
         * False by default, so the constructor's apply sets the subscription type to Paid.
         */
        public boolean isFreeApp;
        /**
         * Defaults to true, unlike most booleans here.
         */
        public boolean skipLibraryHubPage = true;
        public String manageDevicesUrl = "";
        public boolean useManageDevicesUrl;
        public String passwordRecoveryUrl = "";
        public boolean showGdprConsentBanner;
        /**
         * False by default, so after the constructor's apply account.hidden starts as true.
         */
        public boolean isNavBarConfigExists;
        public boolean isPopupArticleViewAllowed;
        public String pianoClientBaseUrl = "";
        public String pianoClientId = "";
        public String auth0Domain = "";
        public String auth0ClientId = "";
        public String auth0Audience = "";
        public String auth0Scope = "";
        public String gigyaAppId = "";
        /**
         * Defaults to true and is copied to accountSettings.passwordEditable.
         */
        public boolean isChangePasswordEnabled = true;
        public String comscorePublisherId = "";
        public String treasureDataApiKey = "";
        public String treasureDataDatabaseName = "";
        public String treasureDataTableName = "";
        public String gigyaScreenSet = "";
        public String gigyaStartScreen = "";
        public SupplementsSort publicationDetailsSupplementsSort = SupplementsSort.Date;
        public HomeToolbarType homeToolbarType = HomeToolbarType.Default;
        public HomeLayoutMode homeLayoutMode = HomeLayoutMode.Default;
        /**
         * Once by default, the same as LaunchSettings.splashFrequency, so the first apply leaves
         * the launch frequency unchanged.
         */
        public SplashLoginFrequency splashLoginFrequency = SplashLoginFrequency.Once;
        /**
         * Copied to launch.splashIntervalDays.
         */
        public int splashLoginFrequencyDays = 1;
        public boolean scaleFeaturedThumbnailHeightToPageHeight;
        public boolean useCustomFontAndColorForArticleDetails;
        public boolean showTranslationDisclaimer;
        /**
         * Copied to premium.search.
         */
        public boolean enableTabbedSearch;
        public boolean enableSpoor;
        public boolean useInternalRefNumberAsAnalyticsUserId;
        public String brazeApiKey = "";
        /**
         * Also 5 by default, like Reading.previewLines, but applySettings does not link the two.
         */
        public int amountOfLinesForPaywallArticle = 5;
        public String marfeelApiKey = "";
        public OnlineView onlineView = new OnlineView();
        // Home screen and catalogue defaults.
        public DisplayType displayType = DisplayType.Publications;
        public SectionStyle headerStyle = SectionStyle.Sticky;
        public boolean enableAutoDownload = true;
        public boolean enabled = true;
        public boolean filterEnabled = true;
        /**
         * Turned into subscription.premiumMode as 1 or 0.
         */
        public boolean premium;
        public boolean searchEnabled = true;
        public boolean useDistinctCids;
        public String languageCode = "";
        public boolean isNightTheme;
        public boolean openIssueDirectly;
        public final Review review = new Review();
        // Third-party set-up at start (App.onCreate): an empty value leaves it off.
        public String pageTechnology = "";
        public String pendoSetting = "";
        public String pendoSetting2 = "";

        /**
         * Each getter below returns one field under a different name. The field it returns, not
         * the getter's name, decides the value.
         */
        public final String getAppboyKey() {
            return brazeApiKey;
        }

        public final boolean getAnalyticsListenerEnabled() {
            return enableSpoor;
        }

        public final String getComscoreId() {
            return comscorePublisherId;
        }

        public final String getPendoKey() {
            return marfeelApiKey;
        }

        public final String getTopic() {
            return publisherPushTopicChannel;
        }
    }

    /** Remote feature flags; off until set. */
    public static final class LdFlags {
        /**
         * False by default; nothing in this class sets it.
         */
        public boolean analyticsEnabled;
    }

    public static final class Review {
        // Where the app is rated.
        public String url = "";
    }

    /**
     * One instance is shared by settings, features and display, and its fields are changed in
     * place by whoever fills it.
     */
    public static final class OnlineView {
        public String url = "";
        public String buttonTitle = "";
        /**
         * None by default, which is also what the name lookup falls back to.
         */
        public OnlineViewLocation location = OnlineViewLocation.None;

        /**
         * The title comes from buttonTitle.
         */
        public final String getTitle() {
            return buttonTitle;
        }

        public final OnlineViewLocation getType() {
            return location;
        }
    }

    public static final class Account {
        public boolean manageSubscriptionsEnabled = true;
        public boolean deviceAuthorizationEnabled = true;
        public boolean settingsEnabled = true;
        /**
         * Recomputed by applySettings from settings.isNavBarConfigExists.
         */
        public boolean hidden;
        /** Sign-up opens the sign-in screen rather than registration. */
        public boolean signInFirst;
    }

    public static final class AccountSettings {
        public boolean showTrialCredits;
        public boolean ixnotorHidden;
        /**
         * Follows settings.isChangePasswordEnabled on each apply.
         */
        public boolean passwordEditable = true;
    }

    public static final class Accounts {
        public boolean enabled = true;
        public boolean useSignUp = true;
    }

    public static final class Ads {
        public boolean enabled;
        public boolean disabled = true;
        public boolean useSecondary;
    }

    public static final class Analytics {
        public boolean enabled;
        public String trackingId = "";
    }

    public static final class AnalyticsConfig {
        public boolean uidCustomEnabled;
    }

    public static final class App {
        /**
         * Follows settings.isFreeApp.
         */
        public boolean isFree;
    }

    public static final class AppSettings {
        public boolean hideBackButton;
        public boolean hideCalendar;
        public boolean autoDownload = true;
    }

    public static final class Appearance {
        public boolean darkMode;
        public boolean skipWifiConfirm;
    }

    public static final class ArticleSettings {
        public boolean collectionsEnabled = true;
        public boolean openHome;
        public boolean showAsCard;
        public AccessLevel accessLevel = AccessLevel.RequiresSubscription;
        public boolean alwaysShowHashtag;
        public boolean hashtagInNewspaper = true;
        public boolean prefixHashtag = true;
        public boolean showMoreArticles = true;
        public boolean showSourceInfo = true;
        public boolean translationEnabled = true;
        public boolean trialEnabled;
    }

    public static final class ArticleSharing {
        public boolean shareDisabled;
    }

    /**
     * Every field here is overwritten by applySettings from the matching settings string.
     */
    public static final class Auth {
        public String clientId = "";
        public String domain = "";
        public String audience = "";
        public String scope = "";
    }

    public static final class Authentication {
        public String changePasswordUrl = "";
    }

    public static final class Authorization {
        public boolean disabled;
    }

    public static final class Billing {
        public boolean externalStore;
        /**
         * True by default, and it decides payment.inAppBillingEnabled on each apply.
         * isPaymentExternal reads the other flag, externalStore.
         */
        public boolean googleStore = true;

        public final boolean isPaymentExternal() {
            return externalStore;
        }
    }

    public static final class Branding {
        public boolean catalogPaywall;
        /** A publisher's own app: its sources, logo and bundle offers stand in for the catalog's. */
        public boolean publisherApp;
    }

    public static final class Catalog {
        public boolean customCatalogEnabled;
        public boolean customOrder;
        public boolean enabled = true;
        public boolean freeIssuesEnabled = true;
        /**
         * After applySettings this is the same list object as settings.sampleIssuesCids.
         */
        public List<String> sampleIssueCids = new ArrayList<>();
        public boolean featuredCategoriesEnabled = true;
        public boolean newHome;
        public boolean showCategories = true;
        public boolean showThumbnails = true;
        // Milliseconds between catalogue refreshes.
        public long updateInterval = 24L * 60 * 60 * 1000;
        /**
         * external and url follow settings.useWebRegistration and registrationUrl.
         */
        public boolean external;
        public String url = "";
    }

    public static final class ClientConfig {
        public boolean reportBuildVersion;
    }

    public static final class CollectionConfig {
        public ConfigType type = ConfigType.None;
        /**
         * collectionKey and collectionName follow homeCollectionId and homeCollectionName on each
         * apply; type and profileId are left alone.
         */
        public String collectionKey = "";
        public String collectionName = "";
        public String profileId = "";
    }

    public static final class CollectionsConfig {
        public boolean collectionsEnabled = true;
        public boolean pageSetsEnabled = true;
    }

    public static final class SubscribePage {
        public String url = "";
        public boolean showPaymentOptions = true;
    }

    public static final class Content {
        public boolean commentsCountEnabled = true;
        public String source = "";
        public boolean votingEnabled = true;
        public boolean hyphenationDisabled;
    }

    public static final class Credits {
        public int limit = 1;
    }

    public static final class Display {
        public boolean compactMode;
        public boolean hideAccounts;
        /**
         * The constructor replaces this with the instance from settings, so the object created
         * here is dropped.
         */
        public OnlineView onlineView = new OnlineView();
    }

    /** What the More screen offers: accounts, guest use, subscriptions, and the support contact. */
    public static final class Support {
        public boolean accountRequired = true;
        public boolean allowGuest;
        public boolean subscriptionsEnabled = true;
        public String email = "";
        public String phone = "";
    }

    public static final class FeatureFlags {
        public boolean pingEnabled = true;
        /**
         * Follows useInternalRefNumberAsAnalyticsUserId, like site.useInternalRefNumber.
         */
        public boolean useInternalRefNumber;
    }

    public static final class Featured {
        public boolean hotSpotEnabled = true;
    }

    public static final class Features {
        public boolean contentCards;
        public boolean customerServiceEnabled = true;
        public boolean displaySubscribedInSearch = true;
        public boolean translationEnabled = true;
        public boolean trialDialog;
        public boolean analyticsDisabled;
        public boolean articleActionsEnabled = true;
        public boolean bookmarksEnabled = true;
        public boolean booksEnabled;
        public boolean commentsEnabled = true;
        public boolean digitalEditionEnabled = true;
        public boolean enabled = true;
        public boolean eventsEnabled = true;
        public boolean favouritesEnabled = true;
        public boolean forceRefresh;
        public boolean imagesDisabled;
        public boolean keepScreenAlways;
        public boolean newsfeedEnabled = true;
        public boolean offlineAllowed = true;
        /**
         * The constructor swaps this for settings' OnlineView, so this first instance is
         * discarded.
         */
        public OnlineView onlineView = new OnlineView();
        public boolean pageContentEnabled = true;
        public boolean premiumAllowed;
        public boolean registeredUserHotzone;
        public boolean rssCopyright;
        // Cids whose issues are shown with screenshots blocked.
        public List<String> secureCids = new ArrayList<>();
        public boolean smartZoomAvailable = true;
        public boolean syncEnabled = true;
        public boolean watermarkEnabled;
    }

    public static final class FeedConfig {
        public MenuMode menuMode = MenuMode.Sticky;
    }

    public static final class FeedSource {
        public FeedSourceType type = FeedSourceType.Default;
    }

    public static final class Flags {
        public boolean archiveEnabled = true;
        public boolean audioEnabled = true;
        public boolean feedbackEnabled = true;
        public boolean guestAllowed = true;
        public boolean isOem = true;
        public boolean localStoreVisible = true;
        public boolean newsfeedVisible = true;
        public boolean onlineReadingAllowed = true;
        public boolean searchEnabled = true;
        public boolean trialEnabled;
        public boolean trialRunning;
    }

    public static final class Fonts {
        public boolean customFontsEnabled;
        /** Article text in the system font rather than the bundled serif. */
        public boolean systemFont;
    }

    public static final class General {
        public String exitButtonText = "";
        public boolean restricted;
    }

    public static final class GeneralSettings {
        public boolean enabled;
    }

    public static final class HomeFeed {
        public boolean enabled = true;
        public HomeFeedMode mode = HomeFeedMode.Feed;
        public TabsMode tabsMode = TabsMode.DEFAULT;
    }

    public static final class HotspotConfig {
        public boolean enabled = true;
        public boolean disabled;
        public boolean hidden;
    }

    public static final class Hub {
        public DisplayType displayType = DisplayType.Publications;
        public boolean enabled = true;
        public SortType sortOrder = SortType.Default;
    }

    public static final class IssueSettings {
        public boolean checkExpiration = true;
    }

    public static final class LaunchSettings {
        /**
         * gdprRequired and the four splash fields are rewritten by applySettings; hideLogin,
         * hideSignUp and signUpAvailable are not.
         */
        public boolean gdprRequired;
        public boolean hideLogin;
        public boolean hideSignUp;
        public boolean signUpAvailable = true;
        public boolean splashEnabled;
        public LoginFrequency splashFrequency = LoginFrequency.Once;
        public int splashIntervalDays = 1;
    }

    public static final class LayoutProperties {
        public HomeRss homepageRss = HomeRss.MULTIPLE_RSS_TABS;
        public boolean isSearchIconHidden;
        public SectionHeaderMode sectionHeaderMode = SectionHeaderMode.Sticky;
        public SiteType siteType = SiteType.Default;
    }

    public static final class Library {
        public boolean cleanupDisabled;
    }

    public static final class Limits {
        public boolean hotzoneEnabled = true;
        public int maxAutoTranslationPairs = 5;
        public int translationFlags;
    }

    public static final class Links {
        public String fairUsageUrl = "";
        public String privacyUrl = "";
        public String termsUrl = "";
    }

    public static final class MultitonTablet {
        public boolean baseMenuTags;
    }

    public static final class NavigationSettings {
        public boolean hideBackButton;
        public boolean accountScreenEnabled = true;
        public String customLoginUrl = "";
        public HomeMode homeMode = HomeMode.Feed;
        /**
         * homeLayout and publicationsHubEnabled follow settings on each apply; the other fields
         * here keep their defaults.
         */
        public HomeLayoutMode homeLayout = HomeLayoutMode.Default;
        public boolean publicationDetailsEnabled;
        public boolean publicationsHubEnabled;
    }

    public static final class Newspapers {
        public boolean distinctCids;
    }

    public static final class OemParams {
        /**
         * Follows settings.mandatoryAuthorization.
         */
        public boolean authRequired;
        public String socialProfileId = "";
    }

    public static final class PageView {
        public boolean loadOnLimitedConnection = true;
        public boolean navigationPanelEnabled = true;
        // Milliseconds a page must stay on screen before it is tracked.
        public long pageTrackingDelay = 2000L;
        public boolean tapMenuEnabled = true;
    }

    public static final class PianoConfig {
        /**
         * apiUrl and appId are overwritten on each apply from pianoClientBaseUrl and
         * pianoClientId.
         */
        public String apiUrl = "";
        public String appId = "";
    }

    public static final class Premium {
        public boolean enabled;
        /**
         * Follows settings.enableTabbedSearch.
         */
        public boolean search;
    }

    public static final class Publications {
        public DetailsConfig details = new DetailsConfig();
        public boolean enabled = true;
        public boolean editionsFeatureEnabled = true;
        public EditionsMode editionsMode = EditionsMode.All;
        public boolean freeMode;
        public boolean limitedPublications;
        public String subscriptionUrl = "";
    }

    /**
     * Holds no settings of its own.
     */
    public static final class DetailsConfig {
    }

    public static final class PurchaseSettings {
        public boolean hideSignUp;
        /**
         * Drives purchase.enabled on each apply.
         */
        public boolean purchaseEnabled = true;
    }

    public static final class ReaderSettings {
        public boolean accountEditable = true;
        public boolean authRedirectEnabled;
        public boolean bookmarksEnabled = true;
        public boolean collectionsEnabled = true;
        public boolean pianoEnabled;
        public boolean signInEnabled = true;
        public boolean showThumbnails = true;
        public boolean autoRotate = true;
        public boolean showLinks = true;
        public boolean showHints = true;
        public boolean subscriptionsAltEnabled;
        public boolean subscriptionsEnabled = true;
    }

    public static final class Reading {
        public boolean translationBadgeClickable = true;
        public boolean highlightsEnabled = true;
        /**
         * Drives listen.enabled on each apply.
         */
        public boolean listenEnabled = true;
        public boolean pageViewEnabled = true;
        // Lines of a locked article shown as a preview; below 0 shows all.
        public int previewLines = 5;
        public boolean singleTapZoom;
        public boolean smartZoomEnabled = true;
        public TabMode tabMode = TabMode.Default;
        public boolean useLocalTts;
        public boolean useAppLogo;
        public boolean bundleOffers;
        /** Articles open in a popup over the page on wide screens. */
        public boolean popupLayout;
    }

    public static final class Search {
        public boolean interestsEnabled;
        // The newer search API.
        public boolean options = true;
    }

    public static final class Session {
        public boolean doNotDisturb;
    }

    public static final class SignUp {
        public boolean disabled;
    }

    public static final class Site {
        /**
         * Replaced only by a non-empty hostUrl; otherwise the current value stays.
         */
        public String baseUrl = "";
        public boolean useInternalRefNumber;
    }

    public static final class Sleep {
        public boolean hidden;
    }

    public static final class SocialLinks {
        public String facebook = "";
        public String instagram = "";
        public String twitter = "";
        public String youtube = "";
    }

    public static final class Startup {
        // 0 starts on the news feed, anything else on My Library.
        public int mode;
        public boolean openCatalog;
    }

    public static final class Storage {
        // Days after which downloaded issues are removed; 0 keeps them.
        public int autoCleanup;
    }

    public static final class SubscriptionState {
        public boolean expired;
        public boolean subscribed;
        public boolean isFree;
        /**
         * Paid here, but rewritten from isFreeApp by every apply.
         */
        public SubscriptionType type = SubscriptionType.Paid;
        // 0 offers a plain subscription, any other value reading through premium.
        public int premiumMode;
    }

    public static final class SubscriptionConfig {
        public boolean enabled = true;
        public List<String> services = new ArrayList<>();
    }

    public static final class ArticleFilter {
        // Related text up to this length is left out.
        public int minTextLength;
    }

    public static final class AuthSettings {
        public boolean externalAccountManagement;
        public boolean socialEnabled = true;
    }

    public static final class AutoDownloadPrompt {
        /**
         * Both values are overwritten from settings on each apply.
         */
        public int maxShowTimes = 3;
        public int periodDays = 7;
    }

    public static final class ContactSettings {
        public String phone = "";
        public String email = "";
    }

    public static final class DeepLinks {
        public boolean customScheme = true;
    }

    public static final class DownloadSettings {
        public boolean isDownloadOnly;
    }

    public static final class KymSettings {
        public boolean visible;
    }

    public static final class MyLibrary {
        public boolean webViewEnabled;
    }

    public static final class Purchase {
        public boolean enabled = true;
        // Below this many credits a low-credit hint is shown.
        public int minCredits;
    }

    public static final class Upgrade {
        public boolean isDisabled;
        public boolean isMandatory;
    }

    public static final class Push {
        // An empty name means no push provider: notifications are built locally.
        public String providerName = "";
    }

    public static final class State {
        public boolean enabled = true;
        public boolean sharedMode;
    }

    public static final class Payment {
        /**
         * Follows billing.googleStore. Since googleStore defaults to true, the constructor's apply
         * already turns this on.
         */
        public boolean inAppBillingEnabled;
    }

    public static final class SubscriptionSettings {
        /**
         * Empty until applySettings copies config.url, which is itself empty by default.
         */
        public String subscribeUrl = "";
    }

    public static final class Subscriptions {
        public boolean listEnabled = true;
    }

    public static final class TextSizes {
        public int bodyOffset = 18;
        public int scaleStep = 2;
    }

    public static final class Thresholds {
        public int maxDays = 7;
    }

    public static final class TrackingSettings {
        public int readTrackThreshold;
    }

    public static final class Translation {
        public boolean alwaysAvailable;
    }

    public static final class Trial {
        public boolean disabled;
        public boolean restricted;
        public boolean skipEligibilityCheck;
    }

    public static final class ViewSettings {
        public String exitButtonLabel = "";
        public boolean keepScreenOn;
        public boolean exitEnabled;
        public boolean showHeader = true;
        public boolean fullscreen;
        public boolean homeEnabled = true;
        public boolean installEnabled;
        public boolean localStoreEnabled = true;
        public boolean moreEnabled = true;
        public boolean moreHidden;
        public boolean myLibraryEnabled = true;
        public boolean signInEnabled = true;
    }

    public static final class WebPage {
        public String url = "";
        public boolean openInWeb;
        public boolean skipLanding;
    }

    public enum AccessLevel { Free, RequiresLogin, RequiresSubscription }

    public enum ConfigType { None, Collection, Profile }

    /**
     * Used by Settings.displayType and Hub.displayType, both Publications by default.
     */
    public enum DisplayType { None, Publications, PublicationsRSSFeed }

    public enum EditionsMode { None, All }

    public enum FeedSourceType { Default, PublicationsRSSFeed }

    public enum HomeFeedMode { None, Feed }

    public enum HomeMode { None, Feed }

    public enum HomeRss { MULTIPLE_RSS_TABS, MULTIPLE_RSS_ONLY_HAMBURGER }

    /**
     * Names must match SplashLoginFrequency, since applySettings converts between them with
     * valueOf.
     */
    public enum LoginFrequency { Never, EveryTime, EveryDay, Once }

    public enum MenuMode { Sticky, Fixed }

    public enum RawRssModeType { Default, PublicationsRSSFeed }

    public enum SectionHeaderMode { Sticky, Fixed }

    public enum SectionStyle { Sticky, Fixed }

    public enum SiteType { Default, PublicationsRSSFeed }

    public enum SortType { Default, Date, Custom }

    /**
     * Chosen from isFreeApp in applySettings.
     */
    public enum SubscriptionType { Free, Paid }

    public enum TabMode { Default, Bookmarks }

    public enum TabsMode { DEFAULT, MULTIPLE_RSS_ONLY_TABS }

    /** The remote "newsFeedApi" number. */
    public enum NewsFeedApi {
        /**
         * The remote number is the ordinal: 0 is V1 and 1 is V2, so reordering these constants
         * changes the mapping.
         */
        V1, V2;

        /**
         * A static Lookup instance, so callers write NewsFeedApi.Companion.fromValue(n).
         */
        public static final Lookup Companion = new Lookup();

        public static final class Lookup {
            public final NewsFeedApi fromValue(int value) {
                NewsFeedApi[] values = values();
                // Example: 1 gives V2, while -1 or 2 fall back to V1 instead of throwing. values()
                // copies the array on every call.
                return value >= 0 && value < values.length ? values[value] : V1;
            }
        }
    }

    /** The remote "home_layout_mode" number. */
    public enum HomeLayoutMode {
        /**
         * Ordinals are the remote numbers: 0 is Default and 1 is V2.
         */
        Default, V2;

        public static final Lookup Companion = new Lookup();

        public static final class Lookup {
            public final HomeLayoutMode fromValue(int value) {
                HomeLayoutMode[] values = values();
                // Example: 1 gives V2, and any number outside 0 to 1 gives Default.
                return value >= 0 && value < values.length ? values[value] : Default;
            }
        }
    }

    /**
     * Holds only the lookup. isLayoutV2 is true just for V2, and false for Default and for null.
     */
    public static final class LayoutType {
        public static final Lookup Companion = new Lookup();

        public static final class Lookup {
            public final boolean isLayoutV2(HomeLayoutMode mode) {
                return mode == HomeLayoutMode.V2;
            }
        }
    }

    /** The remote "splash_login_frequency" number, in the order of {@link LoginFrequency}. */
    public enum SplashLoginFrequency {
        /**
         * Keeps the same constant names as LoginFrequency for applySettings' conversion by name.
         * The order fixes the remote numbers 0 to 3.
         */
        Never, EveryTime, EveryDay, Once;

        public static final Lookup Companion = new Lookup();

        public static final class Lookup {
            public final SplashLoginFrequency fromValue(int value) {
                SplashLoginFrequency[] values = values();
                // Example: 2 gives EveryDay, and 4 or -1 give Once.
                return value >= 0 && value < values.length ? values[value] : Once;
            }
        }
    }

    public enum SupplementsSort {
        Date, Name;

        public static final Lookup Companion = new Lookup();

        public static final class Lookup {
            /**
             * Matching ignores case, so "name" gives Name. Null or unknown text gives Date, since
             * equalsIgnoreCase(null) is false.
             */
            public final SupplementsSort fromName(String name) {
                for (SupplementsSort sort : values()) {
                    if (sort.name().equalsIgnoreCase(name)) {
                        return sort;
                    }
                }
                return Date;
            }
        }
    }

    public enum HomeToolbarType {
        Default, Logo, Title;

        public static final Lookup Companion = new Lookup();

        public static final class Lookup {
            /**
             * For example "logo" or "LOGO" gives Logo; any other text, or null, gives Default.
             */
            public final HomeToolbarType fromName(String name) {
                for (HomeToolbarType type : values()) {
                    if (type.name().equalsIgnoreCase(name)) {
                        return type;
                    }
                }
                return Default;
            }
        }
    }

    public enum OnlineViewLocation {
        None, More, About;

        public static final Lookup Companion = new Lookup();

        public static final class Lookup {
            /**
             * "about" gives About; text that matches no constant, or null, gives None.
             */
            public final OnlineViewLocation fromName(String name) {
                for (OnlineViewLocation location : values()) {
                    if (location.name().equalsIgnoreCase(name)) {
                        return location;
                    }
                }
                return None;
            }
        }
    }
}
