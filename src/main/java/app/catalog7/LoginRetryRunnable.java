/*
 * A Runnable that holds a BundleViewModel, cid, service and flag. An error dialog's retry button
 * uses it to call loginThenRetry again with exactly the arguments of the failed attempt.
 */
package app.catalog7;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRetryRunnable implements Runnable {
    public final BundleViewModel viewModel;
    public final String cid;
    public final Service service;
    public final boolean useCustomFlow;

    public LoginRetryRunnable(BundleViewModel bundleViewModel, String str, Service service, boolean z) {
        this.viewModel = bundleViewModel;
        this.cid = str;
        this.service = service;
        this.useCustomFlow = z;
    }

    @Override
    public final void run() {
        BundleViewModel bundleViewModel = this.viewModel;
        String str = this.cid;
        Service service = this.service;
        boolean z = this.useCustomFlow;
        // These null checks throw before the retry starts if any captured value is missing.
        Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
        Intrinsics.checkNotNullParameter(str, "$cid");
        Intrinsics.checkNotNullParameter(service, "$service");
        bundleViewModel.loginThenRetry(str, service, z);
    }
}
