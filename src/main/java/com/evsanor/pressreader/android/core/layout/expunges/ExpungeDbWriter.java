/*
 * When the enclosing expunges XML element ends, this class writes the expunges the parser
 * collected for the library item into the expunges table. It writes one row per expunge inside a
 * single transaction, after the item's earlier expunges are cleared.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.sax.EndElementListener;

import app.database.ExpungeCleanup;
import app.di3.AppComponent;
import app.library3.IssueItem;

import com.google.gson.Gson;

import logging.Logger;

import java.util.ArrayList;

public final class ExpungeDbWriter implements EndElementListener
{
	public final ExpungeParser parser;
	public final IssueItem libraryItem;

	public ExpungeDbWriter(ExpungeParser parser, IssueItem libraryItem)
	{
		this.parser = parser;
		this.libraryItem = libraryItem;
	}

	@Override
	public void end()
	{
		ExpungeParser thisParser = parser;
		IssueItem thisLibraryItem = libraryItem;

		// If no expunges were parsed, the method returns early, so the cleanup below is not run
		// and existing rows are left in place.
		if (thisParser.expunges.isEmpty())
			return;

		ExpungeCleanup.deleteExpunges(thisLibraryItem);

		ArrayList<Expunge> expunges = thisParser.expunges;

		ContentValues cv = new ContentValues();
		SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();

		if (db == null)
			return;

		try
		{
			db.beginTransaction();
			for (Expunge expunge : expunges)
			{
				cv.clear();
				cv.put("my_library_item_id", expunge.libraryItemId);
				cv.put("page_number", expunge.pageNumber);
				cv.put("label", expunge.label);
				cv.put("label_orientation", expunge.labelOrientation);
				cv.put("font_name", expunge.fontName);
				cv.put("font_size", expunge.fontSize);
				cv.put("font_color", expunge.fontColor);
				// Enums are written as ordinals. LoaderFromDatabase reads them back with
				// values()[i], so reordering the constants would change the meaning of rows
				// already stored.
				cv.put("border_style", expunge.borderStyle.ordinal());
				cv.put("border_thickness", expunge.borderThickness.ordinal());
				cv.put("border_color", expunge.borderColor);
				cv.put("fill_color", expunge.fillColor);

				Gson gson = new Gson();
				// The rects are stored as a JSON array of Bounds, which LoaderFromDatabase parses
				// back with a matching TypeToken.
				cv.put("rects", gson.toJson(expunge.rects));

				db.insert("expunges", null, cv);
			}

			// If any step throws, this line is skipped and the exception is logged. endTransaction
			// then rolls back every insert from this pass.
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			Logger.log(e);
		}
		finally
		{
			db.endTransaction();
		}
	}
}
