/*
 * Handles the result of reloading issues for the service chosen at sign-in. A new response
 * replaces the one held and resets the state to loading. Either way, issues are reloaded
 * afterwards.
 */
package app.payment;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.core.Result;
import app.payment3.PaymentViewModel;
import io.reactivex.functions.BiConsumer;

/**
 * Takes the issues loaded again for the service the user chose at sign-in: they replace the
 * payment screen's issues response, then the payment options are loaded again for it. On a
 * failure the options are reloaded with the response already held.
 */
public final class PaymentIssuesConsumer implements BiConsumer<Object, Throwable> {
    public final PaymentViewModel viewModel;

    public PaymentIssuesConsumer(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object response, Throwable error) {
        // A null response, or one of another type, leaves the held response in place.
        if (response instanceof GetIssuesResponse) {
            // The loaded state would take precedence over the new response, so it goes back to
            // loading, as on a restore.
            viewModel.issuesStateLiveData.setValue(new Result.Loading<>());
            viewModel.issuesResponse = (GetIssuesResponse) response;
        } else if (error != null) {
            // Errors are only logged and the failure is not shown; the reload below still runs.
            timber.log.Timber.e(error);
        }
        // Runs on every path, including when there is neither a response nor an error, so the
        // screen always reloads with whatever response is now held.
        viewModel.loadIssues(true);
    }
}
