/*
 * Finishes the current page when its SAX element closes. It moves the links collected for this
 * page into the page, and, unless readMedia is true, moves the page's media articles there too and
 * appends them to the parser's media regions. It then hands over the article areas and appends the
 * page to the parser's page list. It clears each shared collector afterwards, so the next page
 * starts empty.
 */
package app.solrofen;

import android.sax.EndElementListener;

import app.articles.parse.ArticleXmlState;

import app.catalog.Article2;
import app.catalog.PageLink;

import app.core.ClickFlag;

import java.util.ArrayList;
import java.util.LinkedList;

public final class PageEndListener implements EndElementListener {
	public final PageParser parser;
	public final PageLink.LinkParser link;
	public final boolean readMedia;
	public final ClickFlag<Article2.MediaContentHolder> clickFlag;
	public final ArticleXmlState article;

	@Override
	public void end() {
		// The links are copied before clear, so the page keeps its own list after the shared one
		// is emptied for the next page.
		parser.page.items = new ArrayList<>(link.links);
		link.links.clear();

		if (!readMedia &&
				clickFlag.value.articles != null && clickFlag.value.articles.size() > 0) {
			parser.page.articles = clickFlag.value.articles;
			if (parser.mediaRegions == null)
				parser.mediaRegions = new LinkedList<>();
			
			for (Article2 item : clickFlag.value.articles) {
				// Each media article is stamped with the page number set in PageStartListener
				// before it joins the running mediaRegions list.
				item.pageNumber = parser.page.pageNumber;
				parser.mediaRegions.add(item);
			}
			clickFlag.value.articles = null;
		}

		parser.page.areas = article.articles;
		// The reference is released here, so the next page's areas do not reuse this page's list.
		article.articles = null;

		if (parser.pages == null)
			parser.pages = new ArrayList<>();
		parser.pages.add(parser.page);
	}

	public PageEndListener(PageParser parser, PageLink.LinkParser link, boolean readMedia,
			ClickFlag<Article2.MediaContentHolder> clickFlag, ArticleXmlState article) {
		this.parser = parser;
		this.link = link;
		this.readMedia = readMedia;
		this.clickFlag = clickFlag;
		this.article = article;
	}
}
