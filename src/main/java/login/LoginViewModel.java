/*
 * Stores the account interactor and account provider the login screen works with. It holds no
 * other state, and the screen reaches both through the public fields.
 */
package login;

import account.AccountProvider;

import androidx.lifecycle.ViewModel;

import interactors.AccountInteractor;

/**
 * View model of the login screen, registered in the application graph's view model map.
 */
public final class LoginViewModel extends ViewModel {
    public final AccountInteractor accountInteractor;
    public final AccountProvider accountProvider;

    public LoginViewModel(AccountInteractor accountInteractor, AccountProvider accountProvider) {
        this.accountInteractor = accountInteractor;
        this.accountProvider = accountProvider;
    }
}
