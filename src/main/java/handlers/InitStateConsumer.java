/*
 * Each incoming initialized value triggers a fresh isConsentRequired check, whose answer is
 * published to the view model's consent state.
 */
package handlers;

import app.consent.ConsentViewModel;

/**
 * Follows the consent manager's initialized state; kind 9 (the only kind) recomputes whether
 * consent is required each time a value arrives.
 */
public final class InitStateConsumer implements io.reactivex.functions.Consumer<Boolean> {
    public final Object target;
    public final int kind;

    public InitStateConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Boolean initialized) {
        ConsentViewModel consentViewModel = (ConsentViewModel) this.target;
        // A null value does not update the consent state.
        if (initialized != null) {
            consentViewModel.consentState.setValue(consentViewModel.isConsentRequired());
        }
    }
}
