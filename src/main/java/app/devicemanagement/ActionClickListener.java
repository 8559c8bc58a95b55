/*
 * One click listener class serves several screens. The constructor stores a target object and an
 * integer type, and onClick casts the target to the class that type expects and runs one action on
 * it. Types 0 to 3 do the following in turn: dismiss a device-management dialog, trigger the
 * activity's back handling from a local-store toolbar, pop the top fragment of a library screen's
 * router, or run a silent controller's actions. Any other type scrolls a page slider by one
 * section step.
 */
package app.devicemanagement;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.more.MyLibraryFragment2;
import app.navigation.PageNavigator;
import app.ui.images.SilentFragmentController;
import app.webviewer.BaseControllerFragment;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.localstore.LocalStoreToolBar;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. It must match the runtime class of target, or the cast in that
     * branch throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Shared click listener; the type selects which action runs on the target.
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DialogFragment dialogFragment = (DeviceManagementFragment) target;
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismiss();
                break;
            }
            case 1: {
                View toolBar = (LocalStoreToolBar) target;
                int i = LocalStoreToolBar.DEFAULT_VALUE;
                PageNavigator.findActivity(toolBar.getContext()).onBackPressed();
                break;
            }
            case 2: {
                BaseControllerFragment myLibraryFragment2 = (MyLibraryFragment2) target;
                MyLibraryFragment2.Companion companion = MyLibraryFragment2.Companion;
                Intrinsics.checkNotNullParameter(myLibraryFragment2, "this$0");
                RouterFragment containerFragment = myLibraryFragment2.getRouterFragment();
                // With no router fragment the click does nothing.
                if (containerFragment != null) {
                    containerFragment.popFragment();
                }
                break;
            }
            case 3: {
                SilentFragmentController silentFragment = (SilentFragmentController) target;
                Intrinsics.checkNotNullParameter(silentFragment, "this$0");
                SilentFragmentController.BundleActions actions = silentFragment.actions;
                // A controller with no actions ignores the click.
                if (actions != null) {
                    actions.performAction();
                }
                break;
            }
            // Every type other than 0 to 3 lands here, so an unexpected type treats the target as
            // a PageSliderView.
            default: {
                PageSliderView pageSliderView = (PageSliderView) target;
                pageSliderView.scrollSectionStep(true);
                break;
            }
        }
    }
}
