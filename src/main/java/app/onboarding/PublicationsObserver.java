package app.onboarding;

import androidx.lifecycle.Observer;

import app.core.Result;
import app.editing.ListMode;

public final class PublicationsObserver implements Observer {
    public final OnboardingFragment fragment;

    @Override
    public final void onChanged(Object o) {
        OnboardingFragment onboardingFragment = this.fragment;
        Result result = (Result) o;
        // Null results are ignored; list state is reset before showing so the new list does not
        // keep the old list state.
        if (result != null) {
            onboardingFragment.resetListState();
            onboardingFragment.showPublications(result, ListMode.Publications);
        }
    }

    public PublicationsObserver(final OnboardingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
