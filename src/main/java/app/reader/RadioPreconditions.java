/*
 * Value object telling radio playback which article and page to start from, compared by article
 * and page.
 */
package app.reader;

import java.util.Objects;

/**
 * Parameters used to read the issue content by 'Radio'.
 */
public final class RadioPreconditions
{
    public final int jumpToPage;
    public final String jumpToArticle;
    public final String articleId;

    @Override
    public String toString()
    {
        return "RadioPreconditions(jumpToArticle=" + jumpToArticle + ", jumpToPage=" + jumpToPage + ")";
    }

    public RadioPreconditions(String string, int page)
    {
        this.jumpToArticle = string;
        // articleId always equals jumpToArticle, so equals and hashCode can ignore it.
        this.articleId = string;
        this.jumpToPage = page;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof RadioPreconditions))
        {
            return false;
        }
        RadioPreconditions other = (RadioPreconditions) o;
        if (!Objects.equals(jumpToArticle, other.jumpToArticle))
        {
            return false;
        }
        return jumpToPage == other.jumpToPage;
    }

    @Override
    public int hashCode()
    {
        // The article hash times 31, plus the page: a null article with page 3 gives 3.
        int result = (jumpToArticle == null ? 0 : jumpToArticle.hashCode()) * 31;
        return Integer.hashCode(jumpToPage) + result;
    }
}
