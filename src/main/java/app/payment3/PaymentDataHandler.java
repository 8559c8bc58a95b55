/*
 * Applies a successful PaymentData load to the PaymentViewModel as an RxJava consumer. It clears
 * the loading flag and publishes the data and catalog key. In premium mode with no plans and
 * nothing pending, it may finish. Otherwise it settles the content type, requests a logo for a
 * single issue and, when toInvalidate is set, replays the view model's start action. Last, it
 * decides whether the purchase button is visible. Because it calls MutableLiveData.setValue, it
 * has to run on the main thread.
 */
package app.payment3;

import androidx.lifecycle.MutableLiveData;

import app.core.Result;
import app.pricing.Offer;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import io.reactivex.functions.Consumer;

import java.util.Collection;

public final class PaymentDataHandler implements Consumer {
    public final PaymentViewModel viewModel;
    /**
     * Copied onto the view model on each call and read back from there when the start action is
     * replayed.
     */
    public final boolean toInvalidate;

    public PaymentDataHandler(PaymentViewModel paymentViewModel, boolean toInvalidate) {
        this.viewModel = paymentViewModel;
        this.toInvalidate = toInvalidate;
    }

    @Override
    public final void accept(Object obj) {
        PaymentViewModel viewModel = this.viewModel;
        boolean toInvalidate = this.toInvalidate;
        PaymentData data = (PaymentData) obj;
        // Set before anything else, since the start-action replay below reads
        // viewModel.toInvalidate rather than the local value.
        viewModel.toInvalidate = toInvalidate;
        viewModel.isLoading.setValue(Boolean.FALSE);
        MutableLiveData paymentData = viewModel.paymentData;
        boolean purchaseAvailable = false;
        // setValue is synchronous, so the paymentData.getValue() read further down returns this
        // same data, and hasPlans reflects data.plans.
        paymentData.setValue(new Result.Success<>(data, false));
        viewModel.catalogKey.setValue(data.issuesResponse != null ? data.issuesResponse.getCid() : null);
        // A bundle or bundle info already on the view model counts as a pending selection and
        // blocks the early finish.
        boolean hasPendingSelection = viewModel.bundle != null || viewModel.bundleInfo != null;
        // In premium mode, with no plans and no pending selection, this branch only finishes when
        // finishOnEmptyPlans is set; either way the purchase-button step below still runs.
        if (data.plans.isEmpty() && !hasPendingSelection && viewModel.isPremiumMode()) {
            if (viewModel.finishOnEmptyPlans) {
                Logger.Delegate logger = Logger.INSTANCE;
                logger.tag("PaymentViewModel");
                logger.logMessage("Cannot get subscription plan");
                viewModel.sendAction(new PaymentAction.Finish(0));
            }
        } else {
            ContentType contentType = viewModel.contentType;
            // The content type must be set before any data arrives; otherwise this throws the
            // Kotlin uninitialized-property exception.
            if (contentType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("expectedContentType");
                throw null;
            }
            Result<PaymentData> result = viewModel.paymentData.getValue();
            PaymentData current;
            Collection plans;
            boolean hasPlans;
            if (result != null && (current = result.getData()) != null && (plans = current.plans) != null) {
                hasPlans = !plans.isEmpty();
            } else {
                hasPlans = false;
            }
            // With no plans the content falls back to SingleIssue; e.g. an empty plans list turns
            // PaymentOptions into SingleIssue.
            if (!hasPlans) {
                contentType = ContentType.SingleIssue;
            }
            viewModel.contentType = contentType;
            viewModel.contentTypeLiveData.setValue(contentType);
            // The logo is requested only for a single issue with a catalog id, and only while no
            // bitmap has been loaded, so later reloads do not ask again.
            if (viewModel.contentTypeLiveData.getValue() == ContentType.SingleIssue && viewModel.getIssuesResponse().getCid() != null && viewModel.bitmapLiveData.getValue() == null) {
                NewspaperInfo info = NewspaperInfo.create(viewModel.getIssuesResponse().getCid(), viewModel.getIssuesResponse().getIssueDate());
                NewspaperLogoLoader callback = new NewspaperLogoLoader(info, viewModel);
                viewModel.sendAction(new PaymentAction.GetThumbnailMetrics(callback));
            }
            if (viewModel.toInvalidate) {
                // Values other than 2, 3, 4, 6 and 7 replay nothing.
                switch (viewModel.startAction) {
                    case 2: {
                        Offer offer = viewModel.getSelectedOffer();
                        // A selected in-app offer resets the flow; any other case opens the
                        // confirmation with only the service filled in.
                        if (offer != null && offer.isInAppPurchase()) {
                            viewModel.sendAction(PaymentAction.Reset.INSTANCE);
                        } else {
                            Service service = viewModel.getIssuesResponse().service;
                            viewModel.sendAction(new PaymentAction.OpenPaymentConfirmation(null, null, null, service, null));
                        }
                        break;
                    }
                    case 3:
                    case 4: {
                        // Cases 3 and 4 also pass the current response to the confirmation.
                        Service service = viewModel.getIssuesResponse().service;
                        GetIssuesResponse response = viewModel.getIssuesResponse();
                        viewModel.sendAction(new PaymentAction.OpenPaymentConfirmation(null, null, null, service, response));
                        break;
                    }
                    case 6:
                    case 7:
                        viewModel.proceedWithIssue();
                        break;
                    default:
                        break;
                }
            }
        }
        MutableLiveData<Boolean> purchaseButtonVisible = viewModel.purchaseButtonVisible;
        ContentType expectedContentType = viewModel.contentType;
        if (expectedContentType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("expectedContentType");
            throw null;
        }
        // The button stays hidden on PaymentOptions content; otherwise premium mode uses
        // hasPremiumProducts, while other modes need both in-app products in the response and at
        // least one plan.
        if (expectedContentType != ContentType.PaymentOptions) {
            boolean available;
            if (viewModel.isPremiumMode()) {
                available = viewModel.hasPremiumProducts();
            } else {
                GetIssuesResponse response = data.issuesResponse;
                Collection products;
                boolean hasProducts;
                if (response != null && (products = response.iapProducts) != null && !products.isEmpty()) {
                    hasProducts = true;
                } else {
                    hasProducts = false;
                }
                // E.g. Landing content outside premium mode, with two in-app products and one
                // plan, shows the button.
                available = hasProducts && !data.plans.isEmpty();
            }
            if (available) {
                purchaseAvailable = true;
            }
        }
        purchaseButtonVisible.setValue(purchaseAvailable);
    }
}
