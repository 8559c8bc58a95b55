package settings;

import app.util.GridSpanHelper;

import app.eventloop.l0_2;

import functions.Function0;
import runtime.Lambda;

/**
 * Starts the reset coroutine in the view model's scope, so it runs on after the dialog is gone.
 */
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
        at.f_2.a(GridSpanHelper.scopeOf(viewModel), l0_2.c, null,
                new ResetActivationCoroutine(viewModel, null), 2);
        return yp.m_2.a;
    }
}
