/*
 * Wires android.sax listeners onto the expunges element. A Page start records its page number, and
 * each Expunge start appends a new Expunge to the list. Each Rect's text adds bounds to that
 * expunge, and the element's end passes the list to the database writer.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.Element;

import app.core.ClickFlag;
import app.library3.IssueItem;

import java.util.ArrayList;

public final class ExpungeParser
{
	public ArrayList<Expunge> expunges = new ArrayList<>();

	public ExpungeParser(IssueItem libraryItem, Element expungesXml)
	{
		expungesXml.setEndElementListener(new ExpungeDbWriter(this, libraryItem));

		// These holders carry state between callbacks: the current page number and the expunge
		// that Rect text belongs to.
		ClickFlag pageNumberHolder, expungeHolder;
		pageNumberHolder = new ClickFlag();
		expungeHolder = new ClickFlag();

		Element pageXml = expungesXml.getChild("http://tempuri.org/", "Page");
		pageXml.setStartElementListener(new PageNumberListener(pageNumberHolder));

		Element expungeXml = pageXml.getChild("http://tempuri.org/", "Expunge");
		expungeXml.setStartElementListener(new ExpungeStartListener(this, expungeHolder, libraryItem, pageNumberHolder));

		expungeXml.getChild("http://tempuri.org/", "Rect").setEndTextElementListener(new ExpungeTextListener(expungeHolder, 0));
	}
}
