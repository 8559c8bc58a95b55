/*
 * Mutable container for one issue's reading-map record. The region list and the article list start
 * empty and callers fill them, while the issue id is fixed at construction. addArticle builds an
 * ArticleEntry from its arguments and appends it. Nothing removes duplicates, so adding the same
 * article twice keeps both.
 */
package readingdata;

import java.util.ArrayList;
import java.util.List;

import readingmap.ReadingMap;

/**
 * What the reader showed of one issue: the visible page regions of the page view and the articles
 * seen in the text flow.
 */
public final class ReadingMapData {
    public final String issueId;
    /**
     * The references are final but the lists are mutable: ReadingMapHelper.add appends to them in
     * place.
     */
    public final List<ReadingMap.ReadingMapRegion> entries = new ArrayList<>();
    public final List<ArticleEntry> articles = new ArrayList<>();

    /**
     * The no-argument form leaves issueId null.
     */
    public ReadingMapData() {
        this(null);
    }

    public ReadingMapData(String issueId) {
        this.issueId = issueId;
    }

    public void addArticle(String title, float textShare, float heightShare, boolean opened,
                           String issueId, String issueDate, int pageNumber) {
        articles.add(new ArticleEntry(title, textShare, heightShare, opened, issueId, issueDate, pageNumber));
    }

    /** One article seen in the flow, with the share of its text and of the screen it took. */
    public static final class ArticleEntry {
        public final String title;
        /**
         * textShare and heightShare are stored exactly as passed; nothing here checks their range.
         */
        public final float textShare;
        public final float heightShare;
        public final boolean opened;
        /**
         * Each article carries its own issue id and date, stored apart from the container's
         * issueId.
         */
        public final String issueId;
        public final String issueDate;
        public final int pageNumber;

        public ArticleEntry(String title, float textShare, float heightShare, boolean opened,
                            String issueId, String issueDate, int pageNumber) {
            this.title = title;
            this.textShare = textShare;
            this.heightShare = heightShare;
            this.opened = opened;
            this.issueId = issueId;
            this.issueDate = issueDate;
            this.pageNumber = pageNumber;
        }
    }
}
