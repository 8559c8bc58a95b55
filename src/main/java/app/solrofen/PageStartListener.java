/*
 * Starts a new IssuePage when a page element opens. It fills the page from the element's
 * attributes and links the page to both the parser and the article state, so the later listeners
 * attach their data to it.
 */
package app.solrofen;

import android.sax.StartElementListener;

import app.articles.parse.ArticleXmlState;

import app.catalog.Bounds;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;

import org.xml.sax.Attributes;

public final class PageStartListener implements StartElementListener {
	public final PageParser parser;
	public final IssueLayout issue;
	public final ArticleXmlState article;

	@Override
	public void start(Attributes attributes) {
		parser.page = new IssuePage();
		parser.page.layout = issue;
		parser.page.issue = issue.getIssue();
		// Integer.parseInt throws when the number attribute is missing or not numeric, and the
		// parse stops there.
		parser.page.pageNumber = Integer.parseInt(attributes.getValue("number"));
		parser.page.pageLabel = attributes.getValue("name");
		parser.page.section = attributes.getValue("section");
		parser.page.layoutRect = Bounds.parse(attributes.getValue("rect"));

		// Expects comma-separated integers with no spaces. For example, "100,200,400" gives
		// indices [100, 200, 400], while "100, 200" throws on " 200". A missing attribute makes
		// getValue return null, and split then throws.
		String s = attributes.getValue("zoom_scales");
		String[] values = s.split(",");
		parser.page.indices = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			parser.page.indices[i] = Integer.parseInt(values[i]);
		}

		// Shares the same page object, so the article parsing for this element writes into the
		// page that PageEndListener later stores.
		article.page = parser.page;
	}

	public PageStartListener(PageParser parser, IssueLayout issue, ArticleXmlState article) {
		this.parser = parser;
		this.issue = issue;
		this.article = article;
	}
}
