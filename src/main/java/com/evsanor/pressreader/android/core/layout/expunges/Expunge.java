/*
 * Holds one expunge, a labelled box painted over a page. It carries the page number, label font,
 * border and fill styling, and the bounds rectangles to cover.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import app.catalog.Bounds;

import java.util.ArrayList;
import java.util.List;

public final class Expunge
{
    public long libraryItemId;
    public int pageNumber;
	public String label;
    public int labelOrientation;
	public String fontName;
	public int fontSize;
	public int fontColor;
	public BorderStyle borderStyle;
	public BorderThickness borderThickness;
	public int borderColor;
	public int fillColor;
	public List<Bounds> rects = new ArrayList<>();

    public enum BorderStyle { None, Solid }
	/**
	 * Both enums are stored as ordinals. The renderer also uses the thickness ordinal plus one as
	 * the border inset.
	 */
	public enum BorderThickness { Thin, Medium, Thick }
}
