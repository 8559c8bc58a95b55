/*
 * Reads the stored expunges of an issue's library item back into Expunge objects, reversing
 * ExpungeDbWriter. Rows are matched on the item's fileSize value, and the enum columns are mapped
 * back from ordinals. The rects column is parsed from JSON. The method returns null when the query
 * yields no cursor, and otherwise a list that is empty when no rows match.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.database.Cursor;

import app.catalog.Bounds;
import app.catalog.IssueLayout;
import app.database2.SqlQueries;
import app.di3.AppComponent;
import app.library3.IssueItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import logging.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class LoaderFromDatabase
{
	public static List<Expunge> load(IssueLayout layout)
	{
		IssueItem libraryItem = layout.getItem();

		Cursor cursor = SqlQueries.query(AppComponent.getInstance().downloadManager.getLibrary(), "expunges", null, "my_library_item_id = ?", new String[]
		{
			String.valueOf(libraryItem.fileSize)
		}, null);

		if (cursor == null)
			return null;

		// The anonymous subclass keeps the generic type ArrayList<Bounds> at runtime, so Gson
		// builds Bounds elements instead of generic maps.
		Type listOfBoundsType = new TypeToken<ArrayList<Bounds>>()
		{
		}.getType();

		ArrayList<Expunge> expunges = new ArrayList<>();

		try
		{
			// Column indexes are looked up once, before the loop, instead of for every row.
			int idColIndex            = cursor.getColumnIndex("my_library_item_id");
			int pageNumberColIndex    = cursor.getColumnIndex("page_number");
			int labelColIndex         = cursor.getColumnIndex("label");
			int labelOrientationIndex = cursor.getColumnIndex("label_orientation");
			int fontNameIndex         = cursor.getColumnIndex("font_name");
			int fontSizeIndex         = cursor.getColumnIndex("font_size");
			int fontColorIndex        = cursor.getColumnIndex("font_color");
			int borderStyleIndex      = cursor.getColumnIndex("border_style");
			int borderThicknessIndex  = cursor.getColumnIndex("border_thickness");
			int borderColorIndex      = cursor.getColumnIndex("border_color");
			int fillColorIndex        = cursor.getColumnIndex("fill_color");
			int rectIndex             = cursor.getColumnIndex("rects");

			while (cursor.moveToNext())
			{
				Expunge expunge = new Expunge();

				expunge.libraryItemId   = cursor.getLong(idColIndex);
				expunge.pageNumber      = cursor.getInt(pageNumberColIndex);
				expunge.label           = cursor.getString(labelColIndex);
				expunge.labelOrientation= cursor.getInt(labelOrientationIndex);
				expunge.fontName        = cursor.getString(fontNameIndex);
				expunge.fontSize        = cursor.getInt(fontSizeIndex);
				expunge.fontColor       = cursor.getInt(fontColorIndex);
				// An ordinal outside the enum throws ArrayIndexOutOfBoundsException. For example,
				// 2 fails for BorderStyle, which has only None (0) and Solid (1).
				expunge.borderStyle     = Expunge.BorderStyle.values()[cursor.getInt(borderStyleIndex)];
				expunge.borderThickness = Expunge.BorderThickness.values()[cursor.getInt(borderThicknessIndex)];
				expunge.borderColor     = cursor.getInt(borderColorIndex);
				expunge.fillColor       = cursor.getInt(fillColorIndex);

				// If the rects JSON cannot be parsed, the error is logged and the expunge is still
				// added with the empty list it was constructed with.
				try
				{
					Gson gson = new Gson();
					expunge.rects = gson.fromJson(cursor.getString(rectIndex), listOfBoundsType);
				}
				catch (Exception e)
				{
					Logger.log(e);
				}

				expunges.add(expunge);
			}
		}
		finally
		{
			// The cursor is closed even when reading a row throws.
			cursor.close();
		}

		return expunges;
	}
}
