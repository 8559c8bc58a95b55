/*
 * Turns RxJava error callbacks into log entries, and the kind given at construction fixes how:
 * kind 0 writes a debug entry tagged for account details, and every other kind goes to the general
 * error logger.
 */
package app.ui;

import logging.Logger;
import io.reactivex.functions.Consumer;

public final class AccountDetailsErrorConsumer implements Consumer {
	public static final AccountDetailsErrorConsumer DETAILS_ERROR = new AccountDetailsErrorConsumer(0);
	public static final AccountDetailsErrorConsumer DEFAULT_ERROR = new AccountDetailsErrorConsumer(1);

	public final int kind;

	public AccountDetailsErrorConsumer(int kind) {
		this.kind = kind;
	}

	@Override
	public final void accept(Object in_err) {
		final Throwable err = (Throwable)in_err;
		switch (this.kind) {
			default: {
				Logger.logError(err);
				return;
			}
			case 0: {
				int flag = AccountDetailsFragment.FLAG_NONE;
				Logger.Tree logger = Logger.TREE;
				logger.tag("AccountDetails");
				logger.debug(err);
			}
		}
	}
}
