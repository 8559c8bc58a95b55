/*
 * Runs one of six unrelated click actions, chosen by the kind fixed at construction, on a target
 * whose type must match that kind. The target is cast only inside onClick, so a mismatched pair is
 * not caught when the listener is built and only fails with ClassCastException on the first click.
 * Nothing is kept between clicks; every action works on the target's own current state.
 */
package app.ixnotor;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.devicemanagement.DeviceManagementFragment;

import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.webviewer.BaseDialogFragment;

import app.payment.PaymentOptionsFragment;

import app.library4.MyLibraryViewModel;

import app.subscriptions.SubscriptionViewModel;

import pageslider.SectionHolder;
import pageslider.SliderAdapter;

import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type of target depends on kind: 0 is a IxnotorFragment, 1 is a DeviceManagementFragment, 2
 * is a MyLibraryViewModel, 3 is a SliderAdapter, 4 is a PaymentOptionsFragment, and anything else
 * is an ArticleDetailsView.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Each case returns at its end, so exactly one action runs per click.
        switch (kind) {
            case 0: {
                IxnotorFragment fragment = (IxnotorFragment) target;
                int requestCode = IxnotorFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SubscriptionViewModel subscriptionViewModel = fragment.viewModel;
                // A null viewModel means the property was never set; the Kotlin helper then always
                // throws, so the throw null after it is never reached.
                if (subscriptionViewModel != null) {
                    subscriptionViewModel.loadSubscriptions();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            case 1: {
                DialogFragment fragment2 = (DeviceManagementFragment) target;
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.dismiss();
                return;
            }
            case 2: {
                MyLibraryViewModel viewModel = (MyLibraryViewModel) target;
                int NO_OFFSET = ToolbarActionsView.NO_OFFSET;
                Intrinsics.checkNotNullParameter(viewModel, "$model");
                // Passing false undoes the true set by ViewClickListener kind 2 on the same view
                // model, so the two listeners act as a pair.
                viewModel.setPreventCleanup(false);
                return;
            }
            case 3: {
                SliderAdapter sliderAdapter = (SliderAdapter) target;
                Objects.requireNonNull(sliderAdapter);
                // The clicked view's tag must hold its SectionHolder; any other tag type fails the
                // cast.
                sliderAdapter.onSectionClicked((SectionHolder) view.getTag());
                return;
            }
            case 4: {
                BaseDialogFragment fragment3 = (PaymentOptionsFragment) target;
                int defaultState = PaymentOptionsFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // With the feature flag off, the click does nothing. Otherwise settings open on
                // the main router first, and then the dialog router, if there is one, is popped
                // back to its root fragment.
                if (AppComponent.getInstance().getConfig().features.enabled) {
                    AppComponent.getInstance().getSettingsStore().openSettings(fragment3.getMainRouter());
                    RouterFragment dialogRouter = fragment3.getDialogRouter();
                    if (dialogRouter != null) {
                        dialogRouter.popToRootFragment();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                ArticleDetailsView articleView = (ArticleDetailsView) target;
                // The view's listener and article are read at click time, so a listener or article
                // set after construction is the one used.
                articleView.listener.onSecondaryActionClick(articleView.article);
                return;
            }
        }
    }

    /**
     * Kind is not checked here; any int is accepted, and every value other than 0 to 4 falls to
     * the ArticleDetailsView case.
     */
    public ActionClickListener(Object target2, int kind2) {
        this.kind = kind2;
        this.target = target2;
    }
}
