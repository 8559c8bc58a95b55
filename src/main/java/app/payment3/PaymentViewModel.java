/*
 * Holds the state of a payment screen for an issue, a bundle or an in-app product, and turns
 * billing and account results into PaymentAction events for the screen. restoreBundle sets
 * issuesResponse, which getIssuesResponse falls back to and throws without, so restoreBundle must
 * run before most other methods. Purchases go out through purchaseBundle or purchaseProduct.
 * Billing results come back through ProductPurchaseHandler to processPurchase, which either sends
 * the purchase to the server or starts an order whose LoginResultCallback acknowledges or consumes
 * it. The Rx work started here is kept in disposables and ended in onCleared.
 */
package app.payment3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import analytics3.CompositeAnalyticsTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.di3.AppComponent;

import app.events.AccountEvent;
import app.events.ServiceEvent;

import app.handler.BillingService;

import callbacks.FetchSourceCallback;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import combine.ResultsCombiner;

import app.core.OrderHelper;
import app.core.Period;
import app.core.AppDefaults;
import app.core.BaseDefaults;
import app.core.ResourceReader;
import app.core.Result;
import app.core.SingleLiveEvent;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.auth.DispatchCallbacks;

import eligibility.ServiceRequests;
import app.service2.TrialEligibilityRepository;

import app.bus.EventBus;

import app.purchase.PurchaseRequester;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import mappers.PurchaseParamsMapper;

import app.pricing.Offer;
import app.pricing.PremiumProductInfo;

import app.catalog3.Publication;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import app.subscription.IssuesLoader;
import app.subscription.ResponseConsumer;
import app.subscription.SubscriptionRepository;
import app.subscription.UserProfileRepository;

import analytics.ResponseMapper;

import results.ResultConsumer;

import io.reactivex.schedulers.Schedulers;

import com.android.billingclient.api.ProductDetails;

import splash.TrialEligibilityCombiner;

import app.util2.AppUtils;

import app.dispatch2.ViewerDispatchConsumer;

public class PaymentViewModel extends ViewModel {
   /**
    * Restored in restoreBundle as an ordinal of ContentType; a missing key gives the first
    * constant.
    */
   public ContentType contentType;
   // Kind of the purchase in progress; decides the confirmation screen type.
   public int purchaseType;
   /**
    * Set with bundleInfo by purchaseBundle, then read by openBundlePurchase and
    * navigateToConfirmation, so those two depend on purchaseBundle having run first.
    */
   public Bundle bundle;
   public NewspaperBundleInfo bundleInfo;
   /**
    * ProductPurchaseHandler accepts only purchases whose first entry matches this value. It is set
    * in purchaseProduct and nulled in onCleared.
    */
   public String productId;
   /**
    * Decides between AuthorizeAccount and RegisterAccount when a bundle purchase needs sign-in;
    * restoreBundle sets it to true.
    */
   public boolean hasAccount;
   /**
    * Fallback response restored from the saved Bundle. getIssuesResponse uses it when the loaded
    * data has none, while showPaymentResult and LoginResultCallback read it directly.
    */
   public GetIssuesResponse issuesResponse;
   /**
    * Restored from the saved Bundle and replaced by a bundle's frequency in
    * navigateToConfirmation. Its ordinal, or -1 when null, goes into the confirmation arguments.
    */
   public Period issueSchedule;
   public boolean purchasePending;
   public final IssuesLoader issueRepository;
   public final SubscriptionRepository subscriptionsRepository;
   public final UserProfileRepository userProfileRepository;
   public final BillingService billingService;
   public final TrialEligibilityRepository trialEligibilityService;
   public final AppConfiguration appConfiguration;
   public final PurchaseRequester inAppDataSource;
   public final ResourceReader resourcesManager;
   public final AppPreferences userSettings;
   /**
    * Holds each Rx subscription started here: both event listeners, loads, purchase sends and
    * account refreshes. onCleared clears it.
    */
   public final CompositeDisposable disposables;
   public MutableLiveData<Result<PaymentData>> issuesStateLiveData;
   public final MutableLiveData<ContentType> contentTypeLiveData;
   public final MutableLiveData<Boolean> progressVisibleLiveData;
   /**
    * One-shot stream of PaymentAction events that the screen observes. It is written only by
    * sendNavigation and by the Initial action in restoreBundle.
    */
   public final SingleLiveEvent navigationEvents;
   public final MutableLiveData<Bitmap> bitmapLiveData;
   public final MutableLiveData<Boolean> trialEligibleLiveData;
   public final MutableLiveData<Boolean> hasBundleLiveData;
   /**
    * Also reachable as purchaseStatus. processPurchase sets AppDefaults.INSTANCE here before it
    * sends a subscription purchase to the server.
    */
   public final MutableLiveData<BaseDefaults> purchaseStatusLiveData;
   public final MutableLiveData purchaseStatus;
   public boolean isReady;
   public final CompositeAnalyticsTracker analytics;
   public boolean isRestoring;
   public boolean isFirstLoad;
   /**
    * When this is false, navigateToConfirmation shows the payment result instead of the
    * confirmation screen; restoreBundle finally takes the value from the saved Bundle.
    */
   public boolean isShowUpsell;
   /** Set by each load from its forceReload flag; an invalidating load replays the start action. */
   public boolean toInvalidate;
   /** Start action codes replayed after an invalidating load (see PaymentDataHandler); 0 replays none. */
   public int startAction;
   /** IAP products are loaded only while this and the app configuration's in-app billing are on. */
   public boolean iapEnabled = true;
   /** Premium mode with no plans closes the flow instead of leaving an empty screen. */
   public boolean finishOnEmptyPlans = true;
   public final MutableLiveData<Boolean> purchaseButtonVisible = new MutableLiveData<>();
   /** The cid of the loaded issues response: the catalog entry the edition list is for. */
   public final MutableLiveData<String> catalogKey = new MutableLiveData<>();
   /** The same objects as issuesStateLiveData, progressVisibleLiveData and resourcesManager, under the names the load handlers use. */
   public final MutableLiveData<Result<PaymentData>> paymentData;
   public final MutableLiveData<Boolean> isLoading;
   public final ResourceReader resources;

   /**
    * The dependencies are only stored here; no load starts until restoreBundle runs.
    */
   public PaymentViewModel(IssuesLoader issueRepository, SubscriptionRepository subscriptionsRepository,
         UserProfileRepository userProfileRepository, BillingService billingService,
         TrialEligibilityRepository trialEligibilityService, AppConfiguration appConfiguration,
         PurchaseRequester inAppDataSource, ResourceReader resourcesManager, AppPreferences userSettings) {
      super();
      this.issueRepository = issueRepository;
      this.subscriptionsRepository = subscriptionsRepository;
      this.userProfileRepository = userProfileRepository;
      this.billingService = billingService;
      this.trialEligibilityService = trialEligibilityService;
      this.appConfiguration = appConfiguration;
      this.inAppDataSource = inAppDataSource;
      this.resourcesManager = resourcesManager;
      this.userSettings = userSettings;
      this.disposables = new CompositeDisposable();
      this.issuesStateLiveData = new MutableLiveData<>();
      this.contentTypeLiveData = new MutableLiveData<>();
      this.progressVisibleLiveData = new MutableLiveData<>();
      this.navigationEvents = new SingleLiveEvent<>();
      this.bitmapLiveData = new MutableLiveData<>();
      this.trialEligibleLiveData = new MutableLiveData<>();
      this.hasBundleLiveData = new MutableLiveData<>();
      this.purchaseStatusLiveData = new MutableLiveData<>();
      // Each alias is assigned after its target has been created, so both names share one object;
      // moving these lines earlier would store null.
      this.purchaseStatus = this.purchaseStatusLiveData;
      this.paymentData = this.issuesStateLiveData;
      this.isLoading = this.progressVisibleLiveData;
      this.resources = resourcesManager;
      new SimpleDateFormat("dd MMM yyyy", Locale.US);
      this.isReady = true;
      // Analytics comes from the app-wide component rather than from a constructor parameter.
      this.analytics = AppComponent.get().analytics;
      this.isRestoring = true;
      this.isFirstLoad = true;
      this.isShowUpsell = true;
   }

   /**
    * Common exit for the purchase callbacks. true opens or downloads the issue through
    * showPaymentResult, and false goes through navigateToConfirmation; both paths end in
    * notifyPaymentDone.
    */
   public static final void handleLoginResult(PaymentViewModel viewModel, boolean showResult) {
      if (showResult) {
         viewModel.showPaymentResult();
      } else {
         viewModel.navigateToConfirmation();
      }
   }

   /**
    * Records revenue for each entry of purchase.c() that matches a loaded IAP product by its
    * ProductDetails id. It then calls trackAppOpen for each entry that equals the first offer's id
    * when that offer is a promo. A null purchase skips both loops. Example: entries [a, b] with
    * only a among iapProducts give one trackRevenue call, with a's price and currency.
    */
   public static final void trackPurchasedProducts(PaymentViewModel viewModel, Purchase purchase) {
      if (purchase != null) {
         for (String sku : (ArrayList<String>)purchase.c()) {
            Iterable products = viewModel.getIssuesResponse().iapProducts;
            Intrinsics.checkNotNullExpressionValue(products, "getIssuesResponse.iapProducts");
            IapProduct product = null;
            // This is a linear search. Products without details never match, and when ids repeat
            // the first match wins.
            for (Object item : products) {
               ProductDetails details = ((IapProduct)item).details;
               if (Intrinsics.areEqual(details != null ? details.getProductId() : null, sku)) {
                  product = (IapProduct)item;
                  break;
               }
            }

            if (product != null) {
               viewModel.analytics.trackRevenue(product.price, product.currency);
            }
         }
      }

      // The offer comes from the loaded data; no state or an empty plan list gives null, and then
      // no promo event is sent.
      Offer offer = viewModel.getFirstOffer();
      if (purchase != null) {
         for (String sku : (ArrayList<String>)purchase.c()) {
            if (offer != null && Intrinsics.areEqual(offer.id, sku) && offer.isPromo()) {
               viewModel.analytics.trackAppOpen();
            }
         }
      }
   }

   /**
    * Writes into whichever response getIssuesResponse returns, so it can change the loaded data's
    * response instead of the restored field.
    */
   public final void setService(Service service) {
      this.getIssuesResponse().service = service;
   }

   /**
    * Clearing disposables disposes pending loads, purchase sends and event listeners, so their
    * callbacks do not reach this cleared model; the billing connection is dropped as well.
    */
   @Override
   public void onCleared() {
      this.productId = null;
      this.disposables.clear();
      this.billingService.disconnect();
   }

   /**
    * Looks up the response's service by name and returns that registered service's
    * isDeviceAccount, or true when no service has the name. restoreBundle publishes the negation
    * as trialEligibleLiveData.
    */
   public final boolean isServiceEnabled() {
      Service service = AppComponent.get().serviceManager().getService(this.getIssuesResponse().service.getName());
      return service != null ? service.isDeviceAccount() : true;
   }

   /**
    * Returns the response inside the loaded PaymentData when there is one. Otherwise it falls back
    * to the restored field and throws Kotlin's UninitializedPropertyAccessException if that field
    * was never set.
    */
   public final GetIssuesResponse getIssuesResponse() {
      Result<PaymentData> state = this.issuesStateLiveData.getValue();
      if (state != null) {
         PaymentData data = state.getData();
         if (data != null) {
            GetIssuesResponse loaded = data.issuesResponse;
            if (loaded != null) {
               return loaded;
            }
         }
      }

      GetIssuesResponse response = this.issuesResponse;
      if (response == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
         throw null;
      }
      return response;
   }

   /**
    * Only the cid of the loaded data counts here, not the restored field's. With no loaded
    * response it returns null without a lookup.
    */
   public final Publication getIssueAccount() {
      Result<PaymentData> state = this.issuesStateLiveData.getValue();
      PaymentData data;
      GetIssuesResponse response;
      String cid;
      if (state != null && (data = state.getData()) != null && (response = data.issuesResponse) != null) {
         cid = response.getCid();
      } else {
         cid = null;
      }

      return cid != null ? AppComponent.get().publications().findPublication(null, cid) : null;
   }

   /**
    * Returns null when there is no state, no data, or a null or empty plan list; otherwise it
    * returns the first plan.
    */
   public final Offer getFirstOffer() {
      Result<PaymentData> state = this.issuesStateLiveData.getValue();
      PaymentData data = state != null ? state.getData() : null;
      if (data != null) {
         List<Offer> offers = data.plans;
         if (offers != null && !offers.isEmpty()) {
            return offers.get(0);
         }
      }

      return null;
   }

   /**
    * Entry point that rebuilds state from the saved Bundle and starts loading. issuesResponse must
    * be set before loadIssues, isServiceEnabled and hasNewspaperInfo, which all read it through
    * getIssuesResponse. The purchase listener is installed first, so billing results that arrive
    * during setup reach processPurchase.
    */
   public final void restoreBundle(android.os.Bundle state) {
      this.isRestoring = false;
      this.isFirstLoad = true;
      this.hasAccount = true;
      this.isShowUpsell = false;
      this.billingService.purchaseListener = new ProductPurchaseHandler(this);
      this.issuesStateLiveData.setValue(new Result.Loading<>());
      // The stored int is an ordinal, so a value outside ContentType's range throws
      // ArrayIndexOutOfBoundsException.
      this.contentType = ContentType.values()[state.getInt("PaymentViewModelContentTypeKey", 0)];
      // This replaces the false set above; a Bundle without the key gives true.
      this.isShowUpsell = state.getBoolean("PaymentViewModelPremiumConfirmationKey", true);
      GetIssuesResponse response = (GetIssuesResponse)state.getParcelable("get_issues_result");
      // A missing parcel gives an empty response, so later getIssuesResponse calls always find a
      // non-null fallback.
      this.issuesResponse = response == null ? new GetIssuesResponse() : response;
      this.issueSchedule = AppUtils.getEnumFromBundle(state, "PaymentViewModelIssueScheduleKey");
      if (this.appConfiguration.features.forceRefresh) {
         this.billingService.queryPurchases();
      }

      // Both event subscriptions go into disposables. Service events pass through ResultsCombiner
      // as a filter, and both kinds are handled on the main thread.
      this.disposables.add(EventBus.instance.listen(AccountEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchCallbacks(this, 4)));
      CompositeDisposable disposables = this.disposables;
      io.reactivex.Flowable serviceEvents = EventBus.instance.listen(ServiceEvent.class);
      ResultsCombiner filter = new ResultsCombiner(this);
      disposables.add(new io.reactivex.internal.operators.flowable.FlowableFilter<>(serviceEvents, filter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new FetchSourceCallback(this, 5)));
      // The load is delivered on the main thread after this method returns, so the setValue calls
      // below happen before its result arrives.
      this.loadIssues(false);
      this.trialEligibleLiveData.setValue(!this.isServiceEnabled());
      this.progressVisibleLiveData.setValue(Boolean.TRUE);
      this.navigationEvents.setValue(PaymentAction.Initial.INSTANCE);
      this.hasBundleLiveData.setValue(this.hasNewspaperInfo());
   }

   /**
    * Builds one Single: premium info from the trial checks, or an empty one, flatMapped by
    * SubscriptionPlanMapper with the subscriptions source and the service. It runs on io and is
    * delivered on the main thread to PaymentDataHandler or PaymentErrorHandler, both given
    * forceReload. Example: with trials enabled and premiumAllowed true, the zip is skipped and
    * PremiumProductInfo(null, false) moves on.
    */
   public final void loadIssues(boolean forceReload) {
      this.progressVisibleLiveData.setValue(Boolean.TRUE);
      CompositeDisposable disposables = this.disposables;
      Service service = this.getIssuesResponse().service;
      // Subscriptions are reloaded only while isFirstLoad is set, as the constructor and
      // restoreBundle set it.
      Single subscriptions = this.isFirstLoad ? this.subscriptionsRepository.getCachedSubscriptions(service, true) : Single.just(kotlin.collections.EmptyList.INSTANCE);
      // Trial eligibility is only checked when neither trials are disabled nor premium is allowed.
      disposables.add((!this.appConfiguration.trial.disabled && !this.isPremiumAllowed()
            ? Single.zip(ServiceRequests.getSubscriptionStatus(service), this.trialEligibilityService.fetchTrialEligibility(service),
                  new TrialEligibilityCombiner(this)).map(new ResponseMapper(this, 2))
            : Single.just(new PremiumProductInfo(null, false)))
            .flatMap(new SubscriptionPlanMapper(this, subscriptions, service)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PaymentDataHandler(this, forceReload), new PaymentErrorHandler(this, forceReload)));
   }

   public final boolean isPremiumAllowed() {
      return this.appConfiguration.features.premiumAllowed;
   }

   /**
    * Only two results act, and both need resultCode -1 (Activity.RESULT_OK): 2000 goes to
    * confirmation, and 2002 refreshes the account. 2002 is the request code purchaseBundle uses
    * for the sign-in or register screen. Other results are only logged.
    */
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      logger.tag("Payment");
      logger.d(new StringBuilder().append("onActivityResult requestCode=").append(requestCode).append(", resultCode=")
            .append(resultCode).append(", data=").append(data != null ? (Object)data.getExtras() : "null").toString());
      if (requestCode == 2000 && resultCode == -1) {
         this.navigateToConfirmation();
      } else if (requestCode == 2002 && resultCode == -1) {
         Service createdService;
         if (data != null) {
            createdService = (Service)data.getParcelableExtra("extra_created_service");
         } else {
            createdService = null;
         }

         // A service created by that screen becomes the response's service before its account is
         // refreshed; null data or a missing extra falls back to the service list.
         if (createdService != null) {
            this.setService(createdService);
            this.refreshService(createdService);
         } else {
            List<Service> services = AppComponent.get().serviceManager().getServices();
            // One known service is refreshed directly. Zero or several are sent to SelectService,
            // whose callback refreshes the one chosen.
            if (services.size() == 1) {
               this.refreshService(services.get(0));
            } else {
               final class ServiceSelection extends Lambda implements Function1 {
                  ServiceSelection() {
                     super(1);
                  }

                  @Override
                  public final Object invoke(Object selected) {
                     Service service = (Service)selected;
                     PaymentViewModel.this.refreshService(service);
                     return Unit.INSTANCE;
                  }
               }
               this.sendNavigation(new PaymentAction.SelectService(services, new ServiceSelection()));
            }
         }
      }
   }

   /**
    * Sets purchaseType to 7 with bundle info or 6 without, but purchaseProduct overwrites it when
    * the bundle has an IAP product. Without a product, a signed-in service opens the bundle
    * confirmation. Otherwise the sign-in or register screen opens with request code 2002, which
    * onActivityResult handles.
    */
   public final void purchaseBundle(Activity activity, Bundle bundle, NewspaperBundleInfo info) {
      this.bundle = bundle;
      this.bundleInfo = info;
      this.purchaseType = info != null ? 7 : 6;
      IapProduct product = bundle.iapProduct;
      if (product != null) {
         this.purchaseProduct(activity, product);
      } else {
         Service service = AppComponent.get().serviceManager().findService(this.getIssuesResponse().service.getName());
         // The registry's copy of the service is preferred for the sign-in check; the response's
         // own service is the fallback.
         if ((service == null ? this.getIssuesResponse().service : service).isSignedIn()) {
            this.openBundlePurchase();
         } else {
            android.os.Bundle args = new android.os.Bundle();
            args.putBoolean("return_to_payment", true);
            args.putParcelable("get_issues_result", this.getIssuesResponse());
            PaymentAction.Screen screen = this.hasAccount ? PaymentAction.Screen.AuthorizeAccount : PaymentAction.Screen.RegisterAccount;
            this.sendNavigation(new PaymentAction.OpenScreen(screen, args, 2002));
         }
      }
   }

   /**
    * purchaseType becomes 8 for subscriptions and 5 otherwise; navigateToConfirmation maps these
    * to confirmation types 1 and 2. productId is set before the launch so that
    * ProductPurchaseHandler accepts the result.
    */
   public final void purchaseProduct(Activity activity, IapProduct product) {
      this.purchaseType = product.isSubscription ? 8 : 5;
      try {
         this.productId = product.productId;
         this.billingService.launchPurchase(activity, product);
      } catch (Exception e) {
         // A launch failure is only logged; the tracking below still runs.
         timber.log.Timber.e(e);
      }

      this.analytics.trackPurchase(PurchaseParamsMapper.map(product), this.getIssueAccount());
   }

   /**
    * Reads the restored field directly, so the response in the loaded data plays no part here. If
    * fromServer is set, the issue opens. Otherwise an uncached issue is downloaded and a cached
    * one gets no navigation. notifyPaymentDone then runs in every case.
    */
   public final void showPaymentResult() {
      GetIssuesResponse response = this.issuesResponse;
      if (response == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
         throw null;
      }

      if (response.fromServer) {
         this.sendNavigation(new PaymentAction.OpenAvailableNewspaper(response));
      } else if (!response.cached) {
         this.sendNavigation(new PaymentAction.DownloadAvailableNewspaper(response));
      }

      this.notifyPaymentDone();
   }

   /**
    * A subscription purchase with no cid is sent to the server, after purchaseStatusLiveData is
    * set to AppDefaults.INSTANCE. Every other case, including a null purchase or a null
    * isSubscription, starts an order whose LoginResultCallback carries the flags. Example:
    * isSubscription TRUE with a cid present takes the order route.
    */
   public final void processPurchase(Purchase purchase, Boolean isSubscription, boolean showResult) {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      logger.tag("Payment");
      logger.d("order item=" + purchase);
      if (purchase != null && Intrinsics.areEqual(isSubscription, Boolean.TRUE) && this.getIssuesResponse().getCid() == null) {
         this.purchaseStatusLiveData.setValue(AppDefaults.INSTANCE);
         PurchaseRequester dataSource = this.inAppDataSource;
         Service service = this.getIssuesResponse().service;
         Disposable disposable = dataSource.sendPurchase(service, purchase).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(new ResultConsumer(this, purchase, 1), new ViewerDispatchConsumer(this, 8));
         this.disposables.add(disposable);
      } else {
         this.sendNavigation(new PaymentAction.StartOrder(this.getIssuesResponse(), purchase,
               new LoginResultCallback(purchase, this, isSubscription, showResult)));
      }
   }

   /**
    * Publishes an OrderTarget with the response's service and cid on the event bus, then sends
    * Finish(-1).
    */
   public final void notifyPaymentDone() {
      EventBus.instance.publish(new OrderHelper.OrderTarget(this.getIssuesResponse().service, this.getIssuesResponse().getCid()));
      this.sendNavigation(new PaymentAction.Finish(-1));
   }

   /**
    * Loads the account, observes it on the main thread and hands a found account to
    * ResponseConsumer. The completion action turns progress off when the Maybe ends empty. The
    * observer is added to disposables so that onCleared can cancel it.
    */
   public final void refreshService(Service service) {
      this.progressVisibleLiveData.setValue(Boolean.TRUE);
      CompositeDisposable disposables = this.disposables;
      io.reactivex.Maybe source = ServiceRequests.loadAccount(service);
      Scheduler scheduler = AndroidSchedulers.mainThread();
      io.reactivex.Maybe observed = new io.reactivex.internal.operators.maybe.MaybeObserveOn<>(source, scheduler);
      ResponseConsumer consumer = new ResponseConsumer(this, service, 2);
      io.reactivex.internal.operators.maybe.MaybeCallbackObserver observer = new io.reactivex.internal.operators.maybe.MaybeCallbackObserver<>(consumer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, () -> this.progressVisibleLiveData.setValue(Boolean.FALSE));
      observed.subscribe(observer);
      disposables.add(observer);
   }

   /**
    * Uses the bundle and info stored by purchaseBundle, so it must come after that call.
    */
   public final void openBundlePurchase() {
      this.sendNavigation(new PaymentAction.OpenPaymentConfirmation(null, this.bundle, this.bundleInfo,
            this.getIssuesResponse().service, this.getIssuesResponse()));
   }

   public final void navigateToConfirmation() {
      if (this.isShowUpsell) {
         Bundle bundle = this.bundle;
         NewspaperBundleInfo info = this.bundleInfo;
         android.os.Bundle args = new android.os.Bundle();
         int type = this.purchaseType;
         // Maps the purchase kind to the confirmation fragment type.
         int confirmationType = 2;
         // Mapping: types 3 and 5 give 2, and types 4 and 8 give 1. Type 7 gives 1 unless the
         // bundle is subscription-only, in which case it gives 2. Any other value, 6 included,
         // gives 0. Example: a subscription product (8) opens type 1.
         if (type != 3) {
            if (type != 4) {
               if (type != 5) {
                  if (type != 7) {
                     if (type != 8) {
                        confirmationType = 0;
                     } else {
                        confirmationType = 1;
                     }
                  } else if (!(bundle != null && bundle.isSubscriptionOnly())) {
                     confirmationType = 1;
                  }
               }
            } else {
               confirmationType = 1;
            }
         }

         args.putInt("PremiumConfirmationFragmentType", confirmationType);
         args.putBoolean("INCLUDE_SUPPLEMENTS", this.getIssuesResponse().showIssues);
         args.putBoolean("SKIP_DOWNLOAD", this.getIssuesResponse().cached);
         NewspaperInfo newspaperInfo = null;
         // Bundle info comes first: it names the newspaper by cid and title on the default service
         // and replaces issueSchedule with the bundle's frequency. Otherwise a response with both
         // cid and date names the issue. With neither, NEWSPAPER_INFO is null.
         if (info != null) {
            newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = info.cid;
            newspaperInfo.title = info.title;
            Service service = app.core.Services.getDefaultService();
            newspaperInfo.serviceName = service != null ? service.getName() : null;
            this.issueSchedule = info.frequency;
         } else if (this.getIssuesResponse().getCid() != null && this.getIssuesResponse().getIssueDate() != null) {
            newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = this.getIssuesResponse().getCid();
            // No title here; the issue is named by its date.
            newspaperInfo.issueDate = this.getIssuesResponse().getIssueDate();
            Service service = this.getIssuesResponse().service;
            newspaperInfo.serviceName = service != null ? service.getName() : null;
         }

         args.putParcelable("NEWSPAPER_INFO", newspaperInfo);
         Period schedule = this.issueSchedule;
         args.putInt("ISSUE_SCHEDULE_KEY", schedule != null ? schedule.ordinal() : -1);
         this.sendNavigation(new PaymentAction.OpenScreen(PaymentAction.Screen.Confirmation, args, -1));
      } else {
         this.showPaymentResult();
      }

      // Runs in both branches, after the confirmation screen or the payment result.
      this.notifyPaymentDone();
   }

   /**
    * Applies the same cid-and-date test that navigateToConfirmation uses when there is no bundle
    * info; restoreBundle publishes it as hasBundleLiveData.
    */
   public final boolean hasNewspaperInfo() {
      return this.getIssuesResponse().getCid() != null && this.getIssuesResponse().getIssueDate() != null;
   }

   public final void sendAction(PaymentAction action) {
      this.sendNavigation(action);
   }

   /** The offer the purchase goes for: the first plan of the loaded data. */
   public final Offer getSelectedOffer() {
      return this.getFirstOffer();
   }

   /** Goes on to the bought issue: opens or downloads it. */
   public final void proceedWithIssue() {
      this.showPaymentResult();
   }

   /** Premium mode: the loaded data was built for a premium product. */
   public final boolean isPremiumMode() {
      Result<PaymentData> state = this.issuesStateLiveData.getValue();
      PaymentData data = state != null ? state.getData() : null;
      return data != null && data.premiumInfo != null && data.premiumInfo.premiumProductId != null;
   }

   /** In premium mode, whether any premium product offer was loaded. */
   public final boolean hasPremiumProducts() {
      return this.isPremiumMode() && this.getFirstOffer() != null;
   }

   public final void sendNavigation(PaymentAction action) {
      // Set directly on the main thread so consecutive events are each delivered; posted otherwise.
      if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
         this.navigationEvents.setValue(action);
      } else {
         this.navigationEvents.postValue(action);
      }
   }
}
