/*
 * Holds the pages host view and a new UrlBuilder on top of ReaderHolder.
 */
package app.avatar;

import app.core.UrlBuilder;

import base.ReaderHolder;

import app.pages.PagesHost;

public final class IssuePagesPresenter extends ReaderHolder {

	public final PagesHost view;
	public final UrlBuilder pageRegistry;

	public IssuePagesPresenter(PagesHost issuePagesView) {
		super();
		this.view = issuePagesView;
		this.pageRegistry = new UrlBuilder();
	}
}
