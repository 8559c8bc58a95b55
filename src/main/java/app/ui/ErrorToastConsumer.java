/*
 * Error callback for an account-details request: it logs the throwable and still opens the social
 * account menu at the anchor view, passing null for both title and link, so the menu appears even
 * after a failure.
 */
package app.ui;

import android.view.View;

import app.auth2.LoginProvider;
import logging.Logger;
import io.reactivex.functions.Consumer;

public final class ErrorToastConsumer implements Consumer {
	public final AccountDetailsFragment owner;
	public final View anchor;
	public final LoginProvider callback;

	public ErrorToastConsumer(AccountDetailsFragment owner, View anchor, LoginProvider callback) {
		this.owner = owner;
		this.anchor = anchor;
		this.callback = callback;
	}

	@Override
	public final void accept(Object in_err) {
		AccountDetailsFragment b = this.owner;
		View view2 = this.anchor;
		LoginProvider callback = this.callback;
		Throwable err = (Throwable)in_err;
		int flag = AccountDetailsFragment.FLAG_NONE;
		Logger.logError(err);
		b.showSocialAccountMenu(view2, callback, null, null);
	}
}
