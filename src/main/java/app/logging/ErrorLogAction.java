/*
 * Reusable RxJava consumer with two behaviours chosen by mode: mode 0 logs the received Throwable
 * through the shared logger, and any other mode validates radio data.
 */
package app.logging;

import app.reader.ArticleNavigator;
import app.reader.ArticleSection;
import logging.Logger;

import java.util.Iterator;

import io.reactivex.functions.Consumer;

public final class ErrorLogAction implements Consumer {
	public static final ErrorLogAction ERROR_LOGGER=new ErrorLogAction(0);
	public static final ErrorLogAction RADIO_CHECKER=new ErrorLogAction(1);
	public final int mode;
	public ErrorLogAction(int mode) {
		this.mode = mode;
	}
	@Override
	public final void accept(Object obj) {
		switch (this.mode) {
			case 0:
			Logger.shared.logError((Throwable) obj);
			break;
			default:
			// Sums the articles across all sections and throws when the total is zero, so an item
			// with no articles reaches the caller of accept as an exception.
			ArticleNavigator articleNavigator = (ArticleNavigator) obj;
			int i = 0;
			Iterator<app.reader.ArticleSection> it2 = articleNavigator.sections.iterator();
			while (it2.hasNext()) {
				i += it2.next().articles.size();
			}
			if (i == 0) {
				throw new RuntimeException("Not valid radio data");
			}
			break;
		}
	}
}
