/*
 * Stores the PageNumber attribute of each Page start tag in the shared holder.
 * ExpungeStartListener reads it there for the Expunge tags inside that page.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.StartElementListener;

import app.core.ClickFlag;

import org.xml.sax.Attributes;

public final class PageNumberListener implements StartElementListener
{
	public final ClickFlag pageNumberHolder;

	public PageNumberListener(ClickFlag pageNumberHolder)
	{
		this.pageNumberHolder = pageNumberHolder;
	}

	@Override
	public void start(Attributes attributes)
	{
		// valueOf throws NumberFormatException when the attribute is missing or not numeric.
		pageNumberHolder.value = Integer.valueOf(attributes.getValue("PageNumber"));
	}
}
