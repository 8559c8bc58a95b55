package app.avatar;

import app.core.UrlBuilder;

import base.ReaderHolder;

import views.IssuePagesView;

/**
 * Holds the pages view and the url builder it uses, both fixed at construction.
 */
public final class IssuePagesPresenter extends ReaderHolder {

	public final IssuePagesView view;
	public final UrlBuilder pageRegistry;

	public IssuePagesPresenter(IssuePagesView issuePagesView) {
		super();
		this.view = issuePagesView;
		this.pageRegistry = new UrlBuilder();
	}
}
