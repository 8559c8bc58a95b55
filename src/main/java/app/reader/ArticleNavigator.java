/*
 * Tracks the reading position across an issue's sections, each an ArticleSection, with the current
 * section and article indices and lookups by index. Both current indices start at 0, and
 * getCurrentArticle reads through getArticle with them.
 */
package app.reader;

import android.util.SparseArray;
import com.evsanor.pressreader.android.core.Service;
import java.util.ArrayList;
import java.util.List;

/**
 * Navigation state over article sections.
 */
public final class ArticleNavigator implements BaseEffect, PlaybackListener
{
    public String title;
    public String cid;
    public String issueId;
    public String coverUrl;
    public Service service;

    public final ArrayList sections = new ArrayList();

    public final SparseArray<PagePosition> pagePositions = new SparseArray<PagePosition>();

    /** article number in the current section ( starting from 0 )*/
    public int currentArticleIndex = 0;
    /** current section, starting from 0 */
    public int currentSectionIndex = 0;

    public final ArrayList bookmarks = new ArrayList();

    /**
     * Returns null, after logging, when either index is out of range; an element that is not an
     * ArticleSection throws ClassCastException instead.
     */
    public ArticleInfo getArticle(int sectionIndex, int articleIndex)
    {
        try
        {
            List articles = ((ArticleSection) sections.get(sectionIndex)).articles;
            return (ArticleInfo) articles.get(articleIndex);
        }
        catch (IndexOutOfBoundsException e)
        {
            //couldnt find article at given index
            timber.log.Timber.e(e);
        }

        return null;
    }

    public int getLastArticleIndex(int sectionIndex)
    {
        // Gives -1 for an empty section; an invalid section index throws, since nothing catches it
        // here.
        return ((ArticleSection) sections.get(sectionIndex)).articles.size() - 1;
    }

    public ArticleInfo getCurrentArticle()
    {
        return getArticle(currentSectionIndex, currentArticleIndex);
    }

    public int getLastSectionIndex()
    {
        // Gives -1 when there are no sections.
        return sections.size() - 1;
    }
}
