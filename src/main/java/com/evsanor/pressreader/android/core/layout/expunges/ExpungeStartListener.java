/*
 * On each Expunge start tag, this listener builds an Expunge from the tag's attributes. It stamps
 * it with the library item's fileSize value and the page number from the latest Page tag. It then
 * appends it to the parser's list and puts it in the shared holder so that following Rect text
 * adds bounds to it.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.StartElementListener;

import app.core.ClickFlag;
import app.library3.IssueItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class ExpungeStartListener implements StartElementListener
{
	public final ExpungeParser parser;
	public final ClickFlag expungeHolder;
	public final IssueItem libraryItem;
	public final ClickFlag pageHolder;

	public ExpungeStartListener(ExpungeParser parser, ClickFlag expungeHolder, IssueItem libraryItem, ClickFlag pageHolder)
	{
		this.parser = parser;
		this.expungeHolder = expungeHolder;
		this.libraryItem = libraryItem;
		this.pageHolder = pageHolder;
	}

	@Override
	public void start(Attributes attributes)
	{
		ExpungeParser thisParser = this.parser;
		ClickFlag expungeHolder = this.expungeHolder;
		IssueItem libraryItem = this.libraryItem;
		ClickFlag pageHolder = this.pageHolder;

		Expunge expunge = new Expunge();
		expungeHolder.value = expunge;
		// LoaderFromDatabase queries rows by this same fileSize value, so both sides must use the
		// same field.
		expunge.libraryItemId = libraryItem.fileSize;
		// An enclosing Page start must already have set the holder. Otherwise the unboxing fails
		// with NullPointerException.
		expunge.pageNumber = (Integer) pageHolder.value;
		expunge.label = attributes.getValue("Label");
		// parseInt throws NumberFormatException when an attribute is missing or not numeric, and
		// the exception leaves this callback.
		expunge.labelOrientation = Integer.parseInt(attributes.getValue("LabelOrientation"));
		expunge.fontName = attributes.getValue("FontName");
		expunge.fontSize = Integer.parseInt(attributes.getValue("FontSize"));
		// OR-ing with 0xFF000000 forces full alpha. For example, 16711680 (0xFF0000) becomes
		// 0xFFFF0000, opaque red.
		expunge.fontColor = Integer.parseInt(attributes.getValue("FontColor")) | 0xFF000000;
		// valueOf needs the exact constant name, such as "Solid", and throws
		// IllegalArgumentException for anything else.
		expunge.borderStyle = Expunge.BorderStyle.valueOf(attributes.getValue("BorderStyle"));
		expunge.borderThickness = Expunge.BorderThickness.valueOf(attributes.getValue("BorderThickness"));
		expunge.borderColor = Integer.parseInt(attributes.getValue("BorderColor")) | 0xFF000000;
		expunge.fillColor = Integer.parseInt(attributes.getValue("FillColor")) | 0xFF000000;

		ArrayList<Expunge> expunges = thisParser.expunges;
		expunges.add(expunge);
	}
}
