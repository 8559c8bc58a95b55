/*
 * An immutable pair of a section title and an int position, set once and read through public final
 * fields.
 */
package com.evsanor.pressreader.android.reading.seltanix.blocks;

/** A section header row of the page preview list; position is the first page of the section. */
public class SectionView {
    public final String title;
    public final int position;

    public SectionView(String title, int position) {
        this.title = title;
        this.position = position;
    }
}
