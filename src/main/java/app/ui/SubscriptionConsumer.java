/*
 * Ignores its event and calls navigateToDefault on the AccountsFragment target, so every emission
 * triggers the same call whatever its value. kind does not change the path.
 */
package app.ui;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: the account list of an AccountsFragment changed (an account was added or removed); the
 * screen shows the accounts again, or closes when none is left.
 */
public final class SubscriptionConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public SubscriptionConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object event) {
        AccountsFragment fragment = (AccountsFragment) target;
        fragment.navigateToDefault();
    }
}
