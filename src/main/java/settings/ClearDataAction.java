/*
 * No-argument function that starts ResetActivationCoroutine for the fragment's view model on the
 * IO dispatcher and returns Unit at once.
 */
package settings;

import app.util.GridSpanHelper;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final public class ClearDataAction extends Lambda implements Function0 {
    public final SettingsFragment fragment;

    public ClearDataAction(SettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        SettingsFragment.Factory factory = SettingsFragment.FACTORY;
        SettingsViewModel viewModel = fragment.getViewModel();
        // The coroutine runs in the scope GridSpanHelper.scopeOf gives for the view model, so it
        // continues after this call and does not block the caller's thread.
        kotlinx.coroutines.BuildersKt.launch(GridSpanHelper.scopeOf(viewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                new ResetActivationCoroutine(viewModel, null));
        return kotlin.Unit.INSTANCE;
    }
}
