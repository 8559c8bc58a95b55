/*
 * RxJava mapping function selected by kind. Kind 0 turns a trial eligibility response into a
 * Single that zips four sources for one service into a Quadruple through QuadrupleZipper. In
 * order, these are profile data, the response itself, the subscriptions for its promo code and the
 * unlimited-access check, and TrialEligibilityConsumer reads them as first to fourth. Any other
 * kind opens the book of a library item and emits its renewLicense value.
 */
package app.trial;

import app.download3.BookItem;
import app.library2.OpenBookHelper;
import app.service2.UnlimitedAccessChecker;
import app.zip.QuadrupleZipper;

import io.reactivex.functions.Function;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.internal.operators.single.SingleMap;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

import kotlin.Unit;

public final class TrialResponseMapper implements Function {
    public final int kind;
    public final Object owner;
    public final Object input;

    /**
     * The second argument is kept as input. It is the service for kind 0 and the book item for any
     * other kind.
     */
    public TrialResponseMapper(Object owner, Object service, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = service;
    }

    @Override
    public final Object apply(Object result) {
        switch (kind) {
            case 0:
                TrialPresenter owner = (TrialPresenter) this.owner;
                Service service = (Service) input;
                TrialEligibilityResponse trial = (TrialEligibilityResponse) result;
                // zip emits only after all four sources succeed. If any one fails, the whole
                // result goes to the subscriber's error consumer instead.
                return Single.zip(owner.subscriptions.getProfileSparseArray(service, true, true), Single.just(trial),
                        owner.preferences.getSubscriptions(service, trial.promoCode),
                        UnlimitedAccessChecker.isUnlimited(service), QuadrupleZipper.INSTANCE);
            default:
                OpenBookHelper this$0 = (OpenBookHelper) this.owner;
                BookItem myLibraryBookItem = (BookItem) this.input;
                Unit it = (Unit) result;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(myLibraryBookItem, "$myLibraryBookItem");
                Intrinsics.checkNotNullParameter(it, "it");
                Single single = this$0.open(myLibraryBookItem.book, false);
                // Only the renewLicense field of the opened book's details is passed downstream.
                Function<Object, Object> mapper = details -> ((OpenBookHelper.BookDetails) details).renewLicense;
                return new SingleMap<>(single, mapper);
        }
    }
}
