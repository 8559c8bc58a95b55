/*
 * Adapts one target object to whichever of six callback interfaces a caller needs, and each method
 * casts the shared target to the type it works on. Each instance serves one role, and calling a
 * method whose cast does not match the target throws a ClassCastException. The roles are:
 * scheduling datatransport contexts, opening sign-in from payment, merging access status with
 * subscriptions, logging Crashlytics report delivery, gating a permission callback, and
 * pull-to-refresh of the publications hub.
 */
package app.core;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di3.AppComponent;
import app.home2.IssueOrderViewModel;
import app.hub3.PublicationsFragment;
import app.issue.access.IssueAccessStatus;
import app.payment.PaymentOptionsFragment;
import app.publications.hub.PublicationsHubViewModel;
import app.webviewer.BaseDialogFragment;

import com.evsanor.pressreader.android.core.RouterFragment;

import java.io.File;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements OrderHelper.AuthorizationListener, OrderHelper.ResultCallback, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, com.google.android.gms.tasks.Continuation, SwipeRefreshLayout.OnRefreshListener, io.reactivex.functions.BiFunction {
    /**
     * The object every callback casts; the type it must have depends on which interface method is
     * invoked.
     */
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public Object execute() {
        // The served WorkInitializer keeps its store and scheduler private: it schedules its
        // active contexts itself.
        ((com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer) this.target).ensureContextsScheduled();
        return null;
    }

    @Override
    public void onAuthorizationRequired(String str) {
        BaseDialogFragment fragment = (PaymentOptionsFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Bundle bundle = new Bundle();
        // The authorization screen is opened with the return_to_payment flag set. When the
        // fragment has no dialog router, nothing is shown.
        bundle.putBoolean("return_to_payment", true);
        RouterFragment dialogRouter = fragment.getDialogRouter();
        if (dialogRouter != null) {
            AppComponent.getInstance().getSettingsStore().showAuthorizationFragment(dialogRouter, bundle, 2002);
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        IssueOrderViewModel viewModel = (IssueOrderViewModel) this.target;
        IssueAccessStatus accessStatus = (IssueAccessStatus) obj;
        List list = (List) obj2;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(accessStatus, "accessStatus");
        Intrinsics.checkNotNullParameter(list, "subscriptionList");
        // isPurchased becomes true as soon as the subscription list has any entry. The access
        // status is stored unchanged, and its isAccessGranted value is the combined result.
        viewModel.isPurchased = !list.isEmpty();
        viewModel.iapProducts = accessStatus;
        return accessStatus.isAccessGranted;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        boolean z;
        Objects.requireNonNull((qa.k0_2) this.target);
        // A successful task returns true even when its report file cannot be deleted. Only a
        // failed task returns false, and its exception is logged.
        if (task.isSuccessful()) {
            qa.a0_2 report = (qa.a0_2) task.getResult();
            a8.y_2 logger = a8.y_2.b;
            logger.e("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File b = report.b();
            if (b.delete()) {
                logger.e("Deleted report file: " + b.getPath());
            } else {
                logger.x("Crashlytics could not delete report file: " + b.getPath(), null);
            }
            z = true;
        } else {
            a8.y_2.b.x("Crashlytics report could not be enqueued to DataTransport", task.getException());
            z = false;
        }
        return Boolean.valueOf(z);
    }

    @Override
    public void onResult(boolean z) {
        Function0 onPermissionGranted = (Function0) this.target;
        Intrinsics.checkNotNullParameter(onPermissionGranted, "$onPermissionGranted");
        // The callback runs only on a true result; a false result is ignored.
        if (z) {
            onPermissionGranted.invoke();
        }
    }

    @Override
    public void onRefresh() {
        PublicationsFragment fragment = (PublicationsFragment) this.target;
        PublicationsFragment.Companion companion = PublicationsFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PublicationsHubViewModel viewModel = fragment.viewModel;
        // A refresh gesture made before the fragment sets its viewModel throws an
        // UninitializedPropertyAccessException.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.refresh();
    }
}
