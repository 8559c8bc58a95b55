/*
 * Packs seven unrelated Consumer bodies into one class. The kind passed to the constructor selects
 * a body: 0 to 5, and any other value for the last. first is the object whose state the body
 * updates, second is a captured value, and accept() receives the emitted value or error. Kind 0 is
 * the error path of SubscriptionViewModel.cancelSubscription. Kinds 1 and 5 drop an error unless
 * the state still equals the one captured when the request began, so an outdated failure cannot
 * overwrite newer results.
 */
package app.subscriptions;

import android.graphics.drawable.ColorDrawable;

import androidx.lifecycle.MutableLiveData;

import app.ixnotor.model.IxnoTorSubscription;

import app.bundles.BundleLoader;

import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Failure;
import app.core.BaseDefaults;
import app.core.Result;
import app.core.Success;

import app.download.ArticleOptions;

import app.dq.model.DqError;
import app.dq.model.DqObservable;
import app.dq.model.DqResponse;
import app.dq.model.DqSuccess;

import app.bus.EventBus;

import app.events.SubscriptionProcessedEvent;

import app.home2.IssueOrderViewModel;

import app.payment2.PaymentState;
import app.payment2.PaymentViewModel;
import app.payment2.ShowDismissAction;

import app.publications.hub.SearchViewModel;

import app.purchase2.UserBundleProduct;

import app.util.ErrorStates;

import app.xml.XmlElement;

import io.reactivex.functions.Consumer;

import com.android.billingclient.api.Purchase;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.Pair;

public final class ErrorHandlingConsumer implements Consumer {
    // Selects which of the bundled consumers accept() performs.
    public final int kind;

    /**
     * The object whose state the chosen body changes: a view model, the loader, or the article
     * view.
     */
    public final Object first;

    /**
     * The captured value for the chosen body: a subscription, an expected state, a purchase, a
     * query, a language, or an optional callback.
     */
    public final Object second;

    public ErrorHandlingConsumer(Object obj, Object obj2, int i10) {
        this.kind = i10;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        Object finished;
        String message;
        int i10 = this.kind;
        // Stays null and acts as the null fallback for the error exception and the response XML in
        // the payment body.
        Object obj2 = null;
        boolean z10 = false;
        switch (i10) {
            case 0:
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) this.first;
                IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) this.second;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(subscriptionViewModel, "this$0");
                Intrinsics.checkNotNullParameter(ixnoTorSubscription, "$subscription");
                // Clears the spinner before showing the dialog. Retry calls cancelSubscription,
                // which turns the spinner back on.
                subscriptionViewModel.loading.setValue(Boolean.FALSE);
                Intrinsics.checkNotNullExpressionValue(th2, "it");
                Runnable j0Var = () -> subscriptionViewModel.cancelSubscription(ixnoTorSubscription);
                // Only server ResponseExceptions show their own message. Any other failure, such
                // as a dropped connection, shows the generic connection error instead.
                if (th2 instanceof ResponseException) {
                    message = th2.getMessage();
                } else {
                    message = subscriptionViewModel.resources.getString(R.string.error_connection);
                }
                // A null message falls back to the contacting-server text. Retry cancels the
                // subscription again; cancel has no action.
                ErrorEvent errorEvent = new ErrorEvent(subscriptionViewModel.resources.getString(R.string.error_dialog_title), message == null ? subscriptionViewModel.resources.getString(R.string.error_contacting_server) : message, new ErrorAction(subscriptionViewModel.resources.getString(R.string.btn_retry), j0Var), new ErrorAction(subscriptionViewModel.resources.getString(R.string.btn_cancel), null));
                subscriptionViewModel.dialogState.setValue(errorEvent);
                return;
            case 1:
                BundleLoader bundleLoader = (BundleLoader) this.first;
                Result result = (Result) this.second;
                Throwable th3 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
                Intrinsics.checkNotNullParameter(result, "$currentResource");
                // Drops the error if issuesState has moved on to a newer Result since this request
                // started.
                if (Intrinsics.areEqual(bundleLoader.issuesState.getValue(), result)) {
                    BehaviorSubject<Result<List<UserBundleProduct>>> behaviorSubject = bundleLoader.issuesState;
                    Intrinsics.checkNotNullExpressionValue(th3, "it");
                    behaviorSubject.onNext(ErrorStates.toErrorResult(th3, bundleLoader.context));
                    return;
                }
                return;
            case 2:
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.first;
                Purchase purchase = (Purchase) this.second;
                DqResponse dqResponse = (DqResponse) obj;
                Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(dqResponse, "dqResponse");
                // The response becomes the outcome in one of three ways. A DqError gives a Failure
                // carrying its exception. A DqSuccess whose matching receipt is processed gives a
                // Success. Anything else gives a Failure with a bare Throwable.
                DqObservable dqObservable = dqResponse.response;
                boolean isError = dqObservable instanceof DqError;
                BaseDefaults outcome;
                if (isError) {
                    DqError dqError;
                    if (isError) {
                        dqError = (DqError) dqObservable;
                    } else {
                        dqError = null;
                    }
                    Object exception = dqError != null ? dqError.exception : obj2;
                    outcome = new Failure<>(exception);
                } else {
                    DqSuccess dqSuccess;
                    if (dqObservable instanceof DqSuccess) {
                        dqSuccess = (DqSuccess) dqObservable;
                    } else {
                        dqSuccess = null;
                    }
                    String processed = null;
                    if (dqSuccess != null) {
                        XmlElement xmlElement = dqSuccess.xml;
                        if (xmlElement != null) {
                            XmlElement receipts = xmlElement.getChild("receipts");
                            if (receipts != null) {
                                ArrayList<XmlElement> children = receipts.children;
                                if (children != null) {
                                    // First receipt whose product id matches the purchase.
                                    Iterator<XmlElement> it2 = children.iterator();
                                    XmlElement receipt;
                                    do {
                                        if (!it2.hasNext()) {
                                            receipt = null;
                                            break;
                                        }
                                        receipt = it2.next();
                                    } while (!Intrinsics.areEqual(receipt.getAttribute("product-id"), kotlin.collections.CollectionsKt.firstOrNull(purchase.c())));
                                    // If no receipt matches, or the XML has no receipts element,
                                    // processed stays null and the purchase is treated as a
                                    // failure.
                                    if (receipt != null) {
                                        processed = receipt.getAttribute("is-processed");
                                    }
                                }
                            }
                        }
                    }
                    // The comparison is exact and case-sensitive, so "true" or a missing attribute
                    // leads to the Failure branch.
                    if (Intrinsics.areEqual(processed, "True")) {
                        // The processed event is posted first. Then the outcome becomes a Success
                        // carrying the whole response XML. Only after that is the purchase handed
                        // to the billing service.
                        EventBus.instance.post(new SubscriptionProcessedEvent());
                        DqObservable response = dqResponse.response;
                        DqSuccess processedSuccess;
                        if (response instanceof DqSuccess) {
                            processedSuccess = (DqSuccess) response;
                        } else {
                            processedSuccess = null;
                        }
                        Object xml = processedSuccess != null ? processedSuccess.xml : obj2;
                        outcome = new Success<>(xml);
                        paymentViewModel.billingService.handlePurchase(purchase, new ShowDismissAction(paymentViewModel));
                    } else {
                        outcome = new Failure<>(new Throwable());
                    }
                }
                // Every branch reaches this point: the outcome is merged into the current action
                // state, and the view model's state is updated with the result.
                PaymentState withActionState = PaymentState.withActionState((PaymentState) paymentViewModel.getActionFlow().getValue(), outcome);
                paymentViewModel.updateState(withActionState);
                return;
            case 3:
                SearchViewModel searchViewModel = (SearchViewModel) this.first;
                String str = (String) this.second;
                BookPagedResult bookPagedResult = (BookPagedResult) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(str, "$query");
                char[] charArray = str.toCharArray();
                Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
                // Stores a fresh copy of the query built from its characters.
                searchViewModel.bookQuery = new String(charArray);
                MutableLiveData mutableLiveData = searchViewModel.bookResults;
                // A page is only published when bookResults already holds a value. Otherwise it is
                // set to null. hasMore is true exactly when the result has a next page; for
                // example, nextPage "p2" gives true and null gives false.
                if ((Result) mutableLiveData.getValue() != null) {
                    List a10 = bookPagedResult.getItems();
                    if (bookPagedResult.nextPage != null) {
                        z10 = true;
                    }
                    finished = new Result.Success<>(a10, z10);
                } else {
                    finished = null;
                }
                mutableLiveData.setValue(finished);
                // This cursor drives the next page request, and null marks the end of the results.
                searchViewModel.booksCursor = bookPagedResult.nextPage;
                return;
            case 4:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.first;
                ArticleOptions.Language language = (ArticleOptions.Language) this.second;
                Throwable th4 = (Throwable) obj;
                ColorDrawable drawable = ArticleDetailsView.IMAGE_TINT;
                Objects.requireNonNull(articleDetailsView);
                // A failed translation is reported to the listener as Success(false). The same
                // value is cached under the pair (article key, language ISO code), and then a
                // connection-error notification shows the throwable's message.
                app.core.Resource.Success<Boolean> success = new app.core.Resource.Success<>(Boolean.FALSE, false);
                articleDetailsView.listener.onTranslationStateChanged(success, articleDetailsView.article);
                HashMap translations = articleDetailsView.translationCache;
                translations.put(new Pair<>(articleDetailsView.article.getKey(), language.name2ISO), success);
                articleDetailsView.getUserNotification().create(articleDetailsView.getContext(), articleDetailsView.getContext().getResources().getString(R.string.error_connection), th4.getMessage()).show();
                return;
            case 5: {
                // A failed next page of the article search: the error is posted only while the
                // results still hold the loading state this page started from.
                app.catalog5.SearchViewModel repository = (app.catalog5.SearchViewModel) this.first;
                if (Intrinsics.areEqual(repository.publicationsLiveData.getValue(), this.second)) {
                    repository.publicationsLiveData.setValue(ErrorStates.toErrorResult((Throwable) obj, app.di3.AppComponent.getInstance().appContext));
                }
                return;
            }
            default:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.first;
                Runnable runnable = (Runnable) this.second;
                Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                // Unboxes the emitted Boolean, so a null value would throw here.
                if (((Boolean) obj).booleanValue()) {
                    z10 = true;
                }
                issueOrderViewModel.isAvailable = z10;
                // The action state is refreshed before the optional callback runs, so the callback
                // sees the updated availability.
                issueOrderViewModel.updateActionState();
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
