/*
 * LiveData observer whose kind picks the fragment and the branch. Kind 0 passes search results to
 * the onboarding fragment, and any other value shows an error dialog on the publication details
 * fragment. A fragment whose type does not match its kind fails with ClassCastException.
 */
package app.onboarding;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.evsanor.magnoliabn2.android.R;

import app.core.NotificationDialogs;
import app.core.Result;
import app.di3.AppComponent;
import app.editing.ListMode;
import app.hub3.PublicationDetailsFragment;
import kotlin.jvm.internal.Intrinsics;
import app.publications.hub.PublicationViewModel;
import app.webviewer.BaseControllerFragment;

public final class ErrorMessageObserver implements Observer {
    public final int kind;
    public final BaseControllerFragment fragment;

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0: {
                OemOnboardingFragment onboardingFragment = (OemOnboardingFragment) this.fragment;
                Result result = (Result) o;
                // Null results are ignored, and the others are shown in publication-search mode.
                if (result != null) {
                    onboardingFragment.updateResults(result, ListMode.PublicationsSearch);
                }
                break;
            }
            default: {
                PublicationDetailsFragment detailsFragment = (PublicationDetailsFragment) this.fragment;
                String message = (String) o;
                if (message != null) {
                    PublicationViewModel viewModel = detailsFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The message is cleared before the activity check, so if the fragment is
                    // detached the message is dropped without being shown. The null this emits is
                    // skipped by the check above.
                    viewModel.errorMessage.setValue(null);
                    FragmentActivity activity = detailsFragment.getActivity();
                    if (activity != null) {
                        // The dialog title comes from the fragment's resources, and the body is
                        // the observed message.
                        NotificationDialogs dialogs = AppComponent.get().getNotificationDialogs();
                        String title = detailsFragment.getString(R.string.error_dialog_title);
                        dialogs.createErrorDialog(activity, title, message).show();
                    }
                }
                break;
            }
        }
    }

    public ErrorMessageObserver(final BaseControllerFragment fragment, final int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }
}
