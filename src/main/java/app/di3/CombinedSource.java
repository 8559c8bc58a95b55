/*
 * Implements javax.inject.Provider with a single get() that branches on a kind fixed at
 * construction, so one class can stand behind two unrelated bindings. Each call creates or fetches
 * its value anew, and nothing is cached here. The casts to T are unchecked. An instance must
 * therefore be bound only where its kind's result type is expected; otherwise the
 * ClassCastException surfaces at the caller.
 */
package app.di3;

import android.content.Context;

import account.AccountProvider;

import com.appboy.Appboy;

import interactors.AccountInteractor;

import login.LoginViewModel;

import javax.inject.Provider;

/**
 * One provider class serving two bindings, chosen by the constructor used: kind 0 builds a new
 * LoginViewModel from the account interactor and provider; kind 1 yields the Appboy instance of the
 * context.
 */
public final class CombinedSource<T> implements Provider<T> {
    /**
     * Set to 0 by the account constructor and to 1 by the module constructor; the fields that the
     * other kind uses stay null.
     */
    public final int kind;
    public final Provider<AccountInteractor> accountStateProvider;
    public final Provider<AccountProvider> accountProviderProvider;
    public final modules.ServiceModule module;
    public final Provider<Context> contextProvider;

    public CombinedSource(Provider<AccountInteractor> accountStateProvider,
            Provider<AccountProvider> accountProviderProvider) {
        this.kind = 0;
        this.accountStateProvider = accountStateProvider;
        this.accountProviderProvider = accountProviderProvider;
        this.module = null;
        this.contextProvider = null;
    }

    public CombinedSource(modules.ServiceModule module, Provider<Context> contextProvider) {
        this.kind = 1;
        this.accountStateProvider = null;
        this.accountProviderProvider = null;
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Any value other than 0 takes the Appboy path.
        if (kind == 0) {
            return (T) new LoginViewModel(accountStateProvider.get(), accountProviderProvider.get());
        }
        // A null module fails here with NullPointerException before the context provider is asked.
        java.util.Objects.requireNonNull(module);
        return (T) Appboy.getInstance(contextProvider.get());
    }
}
