/*
 * LiveData observer that turns each PaymentAction into a step on the owning
 * PaymentOptionsFragment. It checks the event's type in turn, and event types it does not match
 * are ignored. Steps needing a BaseActivity or a payment helper are skipped when those are null.
 * Dialog steps are skipped while the fragment reports it is finishing. The screen, registration
 * and network error branches hand their work to the app's settings store and extension helpers.
 */
package app.payment;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.library2.IssueOpener;
import app.payment3.PaymentAction;
import app.registration.DispatchingListener;
import app.util.ArticleActionsExtKt;
import app.util.NetworkErrorExtKt;
import app.util.PaymentOptionsFragmentKt;

import kotlin.jvm.internal.Intrinsics;

public final class EventObserver implements Observer {
    public final PaymentOptionsFragment this$0;

    public EventObserver(PaymentOptionsFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        PaymentOptionsFragment paymentOptionsFragment = this.this$0;
        PaymentAction event = (PaymentAction) o;
        int $i$f$inject = PaymentOptionsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(paymentOptionsFragment, "this$0");
        if (event instanceof PaymentAction.Finish) {
            // The event's own code becomes the fragment's result code.
            paymentOptionsFragment.finishWithResult(((PaymentAction.Finish) event).code, null);
        } else if (event instanceof PaymentAction.OpenPaymentConfirmation) {
            PaymentAction.OpenPaymentConfirmation confirmation = (PaymentAction.OpenPaymentConfirmation) event;
            paymentOptionsFragment.getDialogRouter();
            Intrinsics.checkNotNullParameter(confirmation, "<this>");
        } else if (event instanceof PaymentAction.OpenScreen) {
            PaymentAction.OpenScreen openScreen = (PaymentAction.OpenScreen) event;
            PaymentAction.Screen screen = openScreen.screen;
            // Only RegisterAccount and AuthorizeAccount open a screen, and any other screen value
            // is ignored. The event's args and requestCode are forwarded unchanged.
            switch (screen) {
                case RegisterAccount:
                    AppComponent.getInstance().getSettingsStore().showRegistration(paymentOptionsFragment.getDialogRouter(), openScreen.args, openScreen.requestCode);
                    break;
                case AuthorizeAccount:
                    AppComponent.getInstance().getSettingsStore().showAuthorizationFragment(paymentOptionsFragment.getDialogRouter(), openScreen.args, openScreen.requestCode);
                    break;
                default:
                    break;
            }
        } else if (event instanceof PaymentAction.OpenAvailableNewspaper) {
            BaseActivity activityAsBase = paymentOptionsFragment.getActivityAsBase();
            if (activityAsBase != null) {
                PaymentOptionsFragmentKt.open((PaymentAction.OpenAvailableNewspaper) event, activityAsBase);
            }
        } else if (event instanceof PaymentAction.DownloadAvailableNewspaper) {
            BaseActivity activityAsBase2 = paymentOptionsFragment.getActivityAsBase();
            if (activityAsBase2 != null) {
                PaymentOptionsFragmentKt.download((PaymentAction.DownloadAvailableNewspaper) event, activityAsBase2);
            }
        } else if (event instanceof PaymentAction.StartOrder) {
            PaymentAction.StartOrder startOrder = (PaymentAction.StartOrder) event;
            IssueOpener paymentHelper = paymentOptionsFragment.getPaymentHelper();
            if (paymentHelper != null) {
                // The listener is installed on the helper before the order starts, so it is in
                // place for the order's callbacks.
                paymentHelper.readerCallback = new DispatchingListener(startOrder, 3);
                PaymentOptionsFragmentKt.order(startOrder, paymentHelper);
            }
        } else if (event instanceof PaymentAction.SelectService) {
            PaymentAction.SelectService selectService = (PaymentAction.SelectService) event;
            // requireActivity throws when the fragment is detached, so the finishing check comes
            // first.
            if (!paymentOptionsFragment.isFinishing()) {
                FragmentActivity requireActivity = paymentOptionsFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // The chosen account comes back through ServiceInvoker to the event's callback.
                ArticleActionsExtKt.selectAccount(requireActivity, selectService.allServices, new ServiceInvoker(selectService));
            }
        } else if (event instanceof PaymentAction.ShowNetworkError) {
            PaymentAction.ShowNetworkError showNetworkError = (PaymentAction.ShowNetworkError) event;
            if (!paymentOptionsFragment.isFinishing()) {
                FragmentActivity requireActivity2 = paymentOptionsFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                // EventAction runs the event's callback, and CloseLambda closes the fragment with
                // code 0.
                NetworkErrorExtKt.showNetworkError(requireActivity2, new EventAction(showNetworkError), new CloseLambda(paymentOptionsFragment));
            }
        }
    }
}
