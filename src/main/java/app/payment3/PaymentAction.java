/*
 * Defines the actions the payment view model sends through sendAction, each as a subclass of one
 * abstract type. Actions without data are single shared instances reached through INSTANCE.
 * Actions with data are immutable value classes whose equals, hashCode and toString are built
 * field by field. Several actions carry Kotlin function objects that whoever handles the action
 * can call, such as the ReloadIssueAction behind ShowNetworkError or the NewspaperLogoLoader
 * behind GetThumbnailMetrics. PaymentDataHandler and PaymentErrorHandler create Finish, Reset,
 * OpenPaymentConfirmation, GetThumbnailMetrics and ShowNetworkError.
 */
package app.payment3;

import android.app.Activity;
import android.os.Bundle;

import app.handler.SkuInfoNonEmptyPredicate;

import kotlin.Unit;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.registration.Subscription;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Has no members of its own; everything an action carries lives in its subclass fields, so the
 * concrete class is what distinguishes one action from another.
 */
public abstract class PaymentAction {

    /**
     * Destinations an OpenScreen action can name; OpenScreen rejects a null screen at
     * construction.
     */
    public enum Screen {
        RegisterAccount,
        AuthorizeAccount,
        Confirmation
    }

    /**
     * Dismiss, Retry, Initial and Reset carry no data and do not override equals, so each compares
     * equal only to its own INSTANCE.
     */
    public static final class Dismiss extends PaymentAction {
        public static final Dismiss INSTANCE = new Dismiss();
    }

    public static final class Retry extends PaymentAction {
        public static final Retry INSTANCE = new Retry();
    }

    /** Sent once when the screen is restored, before any data has loaded. */
    public static final class Initial extends PaymentAction {
        public static final Initial INSTANCE = new Initial();
    }

    /**
     * Carries an int result code; PaymentDataHandler sends Finish(0) in premium mode when there
     * are no plans, nothing is pending, and finishOnEmptyPlans is set.
     */
    public static final class Finish extends PaymentAction {
        public final int code;

        public Finish(int code) {
            this.code = code;
        }

        /**
         * Uses the Kotlin data-class text format that the other actions share, e.g. Finish(code=0)
         * for code 0.
         */
        public final String toString() {
            StringBuilder sb = new StringBuilder("Finish(code=");
            sb.append(this.code);
            sb.append(')');
            return sb.toString();
        }

        /**
         * Two Finish actions are equal exactly when their codes match; the instanceof check also
         * rejects null.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Finish)) {
                return false;
            }
            return this.code == ((Finish) obj).code;
        }

        public final int hashCode() {
            // Integer.hashCode returns the int itself, so Finish(7).hashCode() is 7, and equal
            // codes give equal hashes.
            return Integer.hashCode(this.code);
        }
    }

    /**
     * Names a Screen together with optional args and a requestCode.
     */
    public static final class OpenScreen extends PaymentAction {
        public final Bundle args;
        public final int requestCode;
        public final Screen screen;

        public OpenScreen(Screen screen, Bundle args, int requestCode) {
            super();
            // Only screen is checked here; args is stored as given.
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
            this.args = args;
            this.requestCode = requestCode;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("OpenScreen(screen=");
            sb.append(this.screen);
            sb.append(", args=");
            sb.append(this.args);
            sb.append(", requestCode=");
            sb.append(this.requestCode);
            sb.append(')');
            return sb.toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenScreen)) {
                return false;
            }
            OpenScreen openScreen = (OpenScreen) obj;
            // args is compared with Intrinsics.areEqual, which treats two nulls as equal and
            // otherwise defers to Bundle's own equals.
            if (this.screen != openScreen.screen || !Intrinsics.areEqual(this.args, openScreen.args) || this.requestCode != openScreen.requestCode) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            int hashCode = this.screen.hashCode() * 31;
            // Combines hashes in field order: (screenHash*31 + argsHash)*31 + requestCode; e.g.
            // hashes 1 and 2 with requestCode 3 give (31+2)*31+3 = 1026.
            return Integer.hashCode(this.requestCode) + ((this.args.hashCode() + hashCode) * 31);
        }
    }

    public static final class Reset extends PaymentAction {
        public static final Reset INSTANCE = new Reset();
    }

    /**
     * Wraps one GetIssuesResponse; equality and hash come from that response alone.
     */
    public static final class OpenAvailableNewspaper extends PaymentAction {
        public final GetIssuesResponse issuesResponse;

        public OpenAvailableNewspaper(GetIssuesResponse getIssuesResponse) {
            this.issuesResponse = getIssuesResponse;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("OpenAvailableNewspaper(getIssuesResponse=");
            sb.append(this.issuesResponse);
            sb.append(')');
            return sb.toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenAvailableNewspaper)) {
                return false;
            }
            return Intrinsics.areEqual(this.issuesResponse, ((OpenAvailableNewspaper) obj).issuesResponse);
        }

        public final int hashCode() {
            return this.issuesResponse.hashCode();
        }
    }

    /**
     * Same shape as OpenAvailableNewspaper but a distinct class, so the instanceof check keeps an
     * open and a download for the same response from ever being equal.
     */
    public static final class DownloadAvailableNewspaper extends PaymentAction {
        public final GetIssuesResponse issuesResponse;

        public DownloadAvailableNewspaper(GetIssuesResponse getIssuesResponse) {
            this.issuesResponse = getIssuesResponse;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("DownloadAvailableNewspaper(getIssuesResponse=");
            sb.append(this.issuesResponse);
            sb.append(')');
            return sb.toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DownloadAvailableNewspaper)) {
                return false;
            }
            return Intrinsics.areEqual(this.issuesResponse, ((DownloadAvailableNewspaper) obj).issuesResponse);
        }

        public final int hashCode() {
            return this.issuesResponse.hashCode();
        }
    }

    /**
     * Pairs a response and an optional Purchase with a completion callback that takes a Boolean.
     */
    public static final class StartOrder extends PaymentAction {
        public final Function1<Boolean, Unit> completion;
        public final Purchase item;
        public final GetIssuesResponse issuesResponse;

        public StartOrder(GetIssuesResponse getIssuesResponse, Purchase purchase, Function1<? super Boolean, Unit> completion) {
            this.issuesResponse = getIssuesResponse;
            this.item = purchase;
            // Narrowing Function1<? super Boolean, Unit> to Function1<Boolean, Unit> is sound,
            // because any function that accepts a supertype of Boolean also accepts a Boolean.
            this.completion = (Function1<Boolean, Unit>) completion;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("StartOrder(getIssuesResponse=");
            sb.append(this.issuesResponse);
            sb.append(", item=");
            sb.append(this.item);
            sb.append(", completion=");
            sb.append(this.completion);
            sb.append(')');
            return sb.toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StartOrder)) {
                return false;
            }
            StartOrder startOrder = (StartOrder) obj;
            // The callback is compared with its own equals, which for an ordinary Kotlin lambda is
            // identity, so two orders built with separate lambdas are unequal even when the
            // response and item match.
            if (!Intrinsics.areEqual(this.issuesResponse, startOrder.issuesResponse) || !Intrinsics.areEqual(this.item, startOrder.item) || !Intrinsics.areEqual(this.completion, startOrder.completion)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            int hashCode = this.issuesResponse.hashCode() * 31;
            Purchase purchase = this.item;
            // item may be null and then contributes 0: with response hash 2, null item and
            // completion hash 5 the result is (2*31 + 0)*31 + 5 = 1927.
            return this.completion.hashCode() + ((hashCode + (purchase == null ? 0 : purchase.hashCode())) * 31);
        }
    }

    /**
     * Offers a list of services together with a callback taking a single Service.
     */
    public static final class SelectService extends PaymentAction {
        public final List<Service> allServices;
        public final Function1<Service, Unit> callback;

        public SelectService(List<Service> allServices, Function1<? super Service, Unit> callback) {
            this.allServices = allServices;
            // Same wildcard narrowing as StartOrder: a function accepting any supertype of Service
            // also accepts a Service.
            this.callback = (Function1<Service, Unit>) callback;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("SelectService(allServices=");
            sb.append(this.allServices);
            sb.append(", callback=");
            sb.append(this.callback);
            sb.append(')');
            return sb.toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SelectService)) {
                return false;
            }
            SelectService selectService = (SelectService) obj;
            if (!Intrinsics.areEqual(this.allServices, selectService.allServices) || !Intrinsics.areEqual(this.callback, selectService.callback)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // allServices hash times 31 plus callback hash; e.g. 4 and 9 give 4*31 + 9 = 133.
            return this.callback.hashCode() + (this.allServices.hashCode() * 31);
        }
    }

    /**
     * The only constructor fixes bundleProduct to null, fromTrialBanner to false and requestCode
     * to 2000, so those three fields are the same in every instance; each of the five constructor
     * arguments may be null.
     */
    public static final class OpenPaymentConfirmation extends PaymentAction {
        public final com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle;
        /**
         * Set by the field initializer; the constructor never reassigns it, so it stays null.
         */
        public final BundleProduct bundleProduct = null;
        public final boolean fromTrialBanner;
        public final GetIssuesResponse issuesResponse;
        public final NewspaperBundleInfo newspaperBundle;
        public final int requestCode;
        public final Service service;
        public final Subscription subscription;

        public OpenPaymentConfirmation(Subscription subscription, com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle, NewspaperBundleInfo newspaperBundleInfo, Service service, GetIssuesResponse getIssuesResponse) {
            this.subscription = subscription;
            this.bundle = bundle;
            this.newspaperBundle = newspaperBundleInfo;
            this.service = service;
            this.fromTrialBanner = false;
            this.requestCode = 2000;
            this.issuesResponse = getIssuesResponse;
        }

        /**
         * Null-safe hash that folds the fields in the order bundleProduct, subscription, bundle,
         * newspaperBundle, service and fromTrialBanner, multiplying by 31 after each step; each
         * null counts as 0.
         */
        public final int hashCode() {
            int productHash;
            int subscriptionHash;
            int bundleHash;
            int newspaperBundleHash;
            int trialHash;
            int serviceHash;
            BundleProduct bundleProduct = this.bundleProduct;
            int responseHash = 0;
            if (bundleProduct == null) {
                productHash = 0;
            } else {
                productHash = bundleProduct.hashCode();
            }
            int result = productHash * 31;
            Subscription subscription = this.subscription;
            if (subscription == null) {
                subscriptionHash = 0;
            } else {
                subscriptionHash = subscription.hashCode();
            }
            result = (result + subscriptionHash) * 31;
            com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle = this.bundle;
            if (bundle == null) {
                bundleHash = 0;
            } else {
                bundleHash = bundle.hashCode();
            }
            result = (result + bundleHash) * 31;
            NewspaperBundleInfo newspaperBundleInfo = this.newspaperBundle;
            if (newspaperBundleInfo == null) {
                newspaperBundleHash = 0;
            } else {
                newspaperBundleHash = newspaperBundleInfo.hashCode();
            }
            result = (result + newspaperBundleHash) * 31;
            Service service = this.service;
            if (service == null) {
                serviceHash = 0;
            } else {
                // service contributes its serviceId cast to int rather than Service.hashCode,
                // while equals compares services with areEqual.
                serviceHash = (int) service.serviceId;
            }
            result = (result + serviceHash) * 31;
            boolean fromTrialBanner = this.fromTrialBanner;
            if (!fromTrialBanner) {
                trialHash = 0;
            } else {
                // true counts as 1 and false as 0.
                trialHash = 1;
            }
            // The running value, with the trial bit added and multiplied by 31, goes with
            // requestCode and 31 to combineHash; the response hash is then added to its result.
            int combined = SkuInfoNonEmptyPredicate.combineHash(this.requestCode, (result + trialHash) * 31, 31);
            GetIssuesResponse getIssuesResponse = this.issuesResponse;
            if (getIssuesResponse != null) {
                responseHash = getIssuesResponse.hashCode();
            }
            return combined + responseHash;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("OpenPaymentConfirmation(bundleProduct=");
            sb.append(this.bundleProduct);
            sb.append(", subscription=");
            sb.append(this.subscription);
            sb.append(", bundle=");
            sb.append(this.bundle);
            sb.append(", newspaperBundle=");
            sb.append(this.newspaperBundle);
            sb.append(", service=");
            sb.append(this.service);
            sb.append(", fromTrialBanner=");
            sb.append(this.fromTrialBanner);
            sb.append(", requestCode=");
            sb.append(this.requestCode);
            sb.append(", getIssuesResponse=");
            sb.append(this.issuesResponse);
            sb.append(')');
            return sb.toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenPaymentConfirmation)) {
                return false;
            }
            OpenPaymentConfirmation openPaymentConfirmation = (OpenPaymentConfirmation) obj;
            // Compares all eight fields, including the three fixed by the constructor.
            if (!Intrinsics.areEqual(this.bundleProduct, openPaymentConfirmation.bundleProduct) || !Intrinsics.areEqual(this.subscription, openPaymentConfirmation.subscription) || !Intrinsics.areEqual(this.bundle, openPaymentConfirmation.bundle) || !Intrinsics.areEqual(this.newspaperBundle, openPaymentConfirmation.newspaperBundle) || !Intrinsics.areEqual(this.service, openPaymentConfirmation.service) || this.fromTrialBanner != openPaymentConfirmation.fromTrialBanner || this.requestCode != openPaymentConfirmation.requestCode || !Intrinsics.areEqual(this.issuesResponse, openPaymentConfirmation.issuesResponse)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Carries a callback taking an Activity and an Integer; PaymentDataHandler passes a
     * NewspaperLogoLoader as that callback.
     */
    public static final class GetThumbnailMetrics extends PaymentAction {
        public final Function2<Activity, Integer, Unit> callback;

        public GetThumbnailMetrics(Function2<? super Activity, ? super Integer, Unit> callback) {
            this.callback = (Function2<Activity, Integer, Unit>) callback;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("GetThumbnailMetrics(callback=");
            sb.append(this.callback);
            sb.append(')');
            return sb.toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetThumbnailMetrics)) {
                return false;
            }
            return Intrinsics.areEqual(this.callback, ((GetThumbnailMetrics) obj).callback);
        }

        public final int hashCode() {
            return this.callback.hashCode();
        }
    }

    /**
     * Carries a no-argument callback; PaymentErrorHandler supplies a ReloadIssueAction for it.
     */
    public static final class ShowNetworkError extends PaymentAction {
        public final Function0<Unit> callback;

        public ShowNetworkError(Function0<Unit> callback) {
            this.callback = callback;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("ShowNetworkError(callback=");
            sb.append(this.callback);
            sb.append(')');
            return sb.toString();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShowNetworkError)) {
                return false;
            }
            return Intrinsics.areEqual(this.callback, ((ShowNetworkError) obj).callback);
        }

        public final int hashCode() {
            return this.callback.hashCode();
        }
    }
}
