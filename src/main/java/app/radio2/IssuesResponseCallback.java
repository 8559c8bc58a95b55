/*
 * Receives the two outcomes of an issues lookup from the order helper and hands each one to the
 * component's settings store. A regular response is shown from the fragment's activity, and a
 * trial response is shown as a dialog through the fragment's dialog router.
 */
package app.radio2;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.di3.AppComponent;

import app.core.OrderHelper;

public final class IssuesResponseCallback implements OrderHelper.OrderListener {
    public final AppComponent component;
    public final RadioFragment fragment;

    public IssuesResponseCallback(RadioFragment radioFragment, AppComponent appComponent) {
        this.fragment = radioFragment;
        this.component = appComponent;
    }

    @Override
    public final void onShowIssues(GetIssuesResponse getIssuesResponse) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getIssuesResponse, "response");
        // The activity is passed as the fragment returns it, with no null check here.
        this.component.getSettingsStore().showIssuesFromContext(this.fragment.getActivity(), getIssuesResponse);
    }

    @Override
    public final void onShowTrial(GetIssuesResponse getIssuesResponse) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getIssuesResponse, "response");
        RouterFragment dialogRouter = this.fragment.getDialogRouter();
        // Without a dialog router, the trial response is dropped and nothing is shown.
        if (dialogRouter != null) {
            this.component.getSettingsStore().showTrialDialog(dialogRouter, getIssuesResponse, false);
        }
    }
}
