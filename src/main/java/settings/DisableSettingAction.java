/*
 * No-argument function that turns off the fourth item of the settings binding and then returns
 * navigation to the root fragment.
 */
package settings;

import app.navigation.PageNavigator;
import app.views.SettingsSmallBinding;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final public class DisableSettingAction extends Lambda implements Function0 {

    final public SettingsSmallBinding settingsView;
    final public SettingsFragment fragment;

    public DisableSettingAction(SettingsSmallBinding settingsView, SettingsFragment fragment) {
        super(0);
        this.settingsView = settingsView;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        settingsView.fourthItem.setSettingEnabled(false);

        // When no router fragment is found, only the item is disabled and navigation is left as it
        // is.
        RouterFragment routerFragment = PageNavigator.findRouterFragment(fragment.getActivity());
        if (routerFragment != null) {
            routerFragment.popToRootFragment();
        }
        return kotlin.Unit.INSTANCE;
    }
}
