/*
 * Serves three different dialogs, chosen by the id given at construction; the target's type must
 * match that id or the cast fails. Id 0 dismisses and asks the publication view model to refresh
 * with true, id 1 records an analytics click event and dismisses, and any other id stores the
 * clicked item index through the settings repository and refreshes the reading theme item's
 * description before dismissing.
 */
package app.hub3;

import android.content.Context;
import android.content.DialogInterface;

import analytics.AnalyticsTracker;
import app.publications.hub.PublicationViewModel;
import app.views.ConstraintViewBinding;
import settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.id) {
            case 0:
                // Target is a PublicationDetailsFragment; the dialog is closed before the refresh
                // starts.
                PublicationDetailsFragment detailsFragment = (PublicationDetailsFragment) this.target;
                PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
                Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
                dialogInterface.dismiss();
                PublicationViewModel publicationViewModel = detailsFragment.viewModel;
                if (publicationViewModel != null) {
                    publicationViewModel.refreshIfDownloaded(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 1:
                // Target is a Context, used only for the analytics call.
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "$context");
                AnalyticsTracker.instance.track(context, AnalyticsTracker.Event.Click.instance);
                dialogInterface.dismiss();
                return;
            default:
                // Target is a SettingsFragment; the clicked position i goes straight to
                // setZoomLevel, so the order of the dialog's items must match the values the
                // repository expects.
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                SettingsFragment.Factory factory2 = SettingsFragment.factory;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.getViewModel().settingsRepository.setZoomLevel(i);
                settingsFragment.getBinding().sectionReading.itemTheme.setDescription(settingsFragment.getViewModel().settingsRepository.getSleepTimeLabel());
                dialogInterface.dismiss();
                return;
        }
    }
}
