/*
 * Pairs a section index with an article index inside that section, set once.
 */
package app.reader;

public final class PagePosition
{
    public final int articleIndex;
    public final int sectionIndex;

    public PagePosition(String number, String string2, int index, int index2)
    {
        sectionIndex = index;
        articleIndex = index2;
    }
}
