/*
 * Logs RxJava errors in one of three ways fixed by the kind given at construction: kind 0 as a
 * debug entry tagged for account details, kind 1 as an untagged debug entry, and any other kind
 * through the general error logger.
 */
package app.ui;

import logging.Logger;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
	public static final ErrorLogConsumer DETAILS_ERROR = new ErrorLogConsumer(0);
	public static final ErrorLogConsumer SIMPLE_ERROR = new ErrorLogConsumer(1);
	public static final ErrorLogConsumer DEFAULT_ERROR = new ErrorLogConsumer(2);

	public final int kind;

	public ErrorLogConsumer(int kind) {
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
			case 1: {
				Logger.TREE.debug(err);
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
