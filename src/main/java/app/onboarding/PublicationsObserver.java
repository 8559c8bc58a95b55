/*
 * Observer that, for each non-null Result, resets the onboarding fragment's list state and then
 * shows the result in Publications mode. The reset always runs before updateResults, and null
 * values are ignored.
 */
package app.onboarding;

import androidx.lifecycle.Observer;

import app.core.Result;
import app.editing.ListMode;

public final class PublicationsObserver implements Observer {
    public final OemOnboardingFragment fragment;

    @Override
    public final void onChanged(Object o) {
        OemOnboardingFragment onboardingFragment = this.fragment;
        Result result = (Result) o;
        if (result != null) {
            onboardingFragment.resetListState();
            onboardingFragment.updateResults(result, ListMode.Publications);
        }
    }

    public PublicationsObserver(final OemOnboardingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
