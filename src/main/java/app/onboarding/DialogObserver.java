/*
 * LiveData observer shared by three fragments, where kind chooses both the branch and the type the
 * fragment is cast to. Kind 0 handles an onboarding finish event, kind 1 shows the auto-download
 * prompt on publication details, and any other value shows the text-to-speech language prompt on
 * the radio screen. A fragment that does not match its kind fails with ClassCastException on the
 * first change.
 */
package app.onboarding;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.Observer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.auth.DialogClickListener;
import app.core.OneShotLatch;
import app.di3.AppComponent;
import app.editing.NavigationEvent;
import app.hub3.PublicationDetailsFragment;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.PageNavigator;
import app.publications.hub.PublicationViewModel;
import app.radio2.RadioFragment;
import app.webviewer.BaseControllerFragment;

public final class DialogObserver implements Observer {
    public final int kind;
    public final BaseControllerFragment fragment;

    @Override
    public final void onChanged(Object o) {
        int resultCode = 2;
        switch (this.kind) {
            case 0: {
                BaseControllerFragment onboardingFragment = (OemOnboardingFragment) this.fragment;
                OneShotLatch event = (NavigationEvent) o;
                // takeContent is called before the type check, so it runs for every event. The
                // branch continues only if it returns non-null content and the event is a Finish.
                if (event.takeContent() != null && event instanceof NavigationEvent.Finish) {
                    NavigationEvent.Finish navigate = (NavigationEvent.Finish) event;
                    String destination = navigate.getDestination();
                    boolean keepOpen = navigate.isSkipped();
                    RouterFragment mainRouter = onboardingFragment.getMainRouter();
                    PageNavigator pageNavigator = AppComponent.get().getPageNavigator();
                    // Navigation needs the main router, but the finish below runs even when the
                    // router is null.
                    if (mainRouter != null) {
                        if (Intrinsics.areEqual(destination, "DESTINATION_SCREEN_LOCAL_STORE")) {
                            pageNavigator.openLocalStore(mainRouter);
                        } else if (Intrinsics.areEqual(destination, "DESTINATION_SCREEN_HOME")) {
                            pageNavigator.openHomeFragment(mainRouter);
                        }
                    }
                    // resultCode stays 2 unless the destination is back (0) or the event was not
                    // skipped (-1). These values match Activity.RESULT_OK (-1) and RESULT_CANCELED
                    // (0). For example, destination home with isSkipped false opens home and
                    // finishes with -1.
                    if (Intrinsics.areEqual(destination, "DESTINATION_SCREEN_BACK")) {
                        resultCode = 0;
                    } else if (!keepOpen) {
                        resultCode = -1;
                    }
                    // The destination string is returned to the target in the result intent under
                    // DESTINATION_SCREEN_KEY.
                    Intent intent = new Intent();
                    intent.putExtra("DESTINATION_SCREEN_KEY", destination);
                    onboardingFragment.finishWithTargetController(resultCode, intent);
                    if (resultCode == -1) {
                        onboardingFragment.getActivityAsBase();
                    }
                }
                break;
            }
            case 1: {
                PublicationDetailsFragment detailsFragment = (PublicationDetailsFragment) this.fragment;
                Boolean show = (Boolean) o;
                // Any non-null value, true or false, shows the dialog, and null is ignored.
                if (show != null) {
                    PublicationViewModel viewModel = detailsFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The prompt is cleared before the dialog is shown, so the null this emits is
                    // skipped by the check above and the dialog appears once per request.
                    viewModel.autoDownloadPrompt.setValue(null);
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(detailsFragment.getActivity(),
                            R.style.Theme_Pressreader_Info_Dialog_Alert);
                    // The buttons report back to the details fragment through listeners tagged 0
                    // for the positive button and 1 for the negative one.
                    new AlertDialog.Builder(wrapper).setTitle(R.string.auto_download)
                            .setMessage(R.string.new_issues_will_be_automatically_downloaded)
                            .setPositiveButton(R.string.include_supplements, new app.hub3.DialogClickListener(detailsFragment, 0))
                            .setNegativeButton(R.string.maybe_later, new DialogClickListener(detailsFragment, 1)).show();
                }
                break;
            }
            default: {
                RadioFragment radioFragment = (RadioFragment) this.fragment;
                // The download choice runs TaskRunnable2 with tag 2, and both lambdas send
                // TtsForceEnglishCommand. The observed value is not read.
                radioFragment.showConfirmDialog(radioFragment.getString(R.string.tts_language_not_installed),
                        radioFragment.getString(R.string.btn_download), radioFragment.getString(R.string.tts_use_english),
                        new app.dispatch2.TaskRunnable2(radioFragment, 2), () -> radioFragment.handleCommand(new app.radio2.RadioCommand.TtsForceEnglishCommand()), () -> radioFragment.handleCommand(new app.radio2.RadioCommand.TtsForceEnglishCommand()));
                break;
            }
        }
    }

    public DialogObserver(final BaseControllerFragment fragment, final int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }
}
