/*
 * Feed item for one article, optionally carrying a section header, a home feed section, a title
 * and a display config. ArticleConfig holds the display flags, the id comes from the article text,
 * and the view type is fixed.
 */
package homefeed;


import app.catalog.Article;
import feed.SectionHeader;

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

public final class ArticleItem implements Item {
    public HomeFeedSection homeFeedSection;
    public int viewType;
    public boolean pinned;
    public String title;
    public boolean expanded;
    public int count;
    public SectionHeader sectionTitle;
    public int position;
    public boolean alignLeft;
    public int sortKey;
    public int layoutType;

    public Article article;

    public ArticleConfig config;

    public ArticleItem(Article article, SectionHeader sectionTitle, HomeFeedSection homeFeedSection, String title) {
        this.viewType = 1;
        this.article = article;
        this.homeFeedSection = homeFeedSection;
        this.title = title;
        this.sectionTitle = sectionTitle;
    }

    public ArticleItem(Article article, ArticleConfig articleConfig) {
        this.viewType = 1;
        this.article = article;
        this.config = articleConfig;
    }

    public ArticleItem(Article article) {
        this.viewType = 1;
        this.article = article;
    }

    /**
     * Returns 2 for every instance; the viewType field set in the constructors is not read here.
     */
    @Override
    public int getViewType() {
        return 2;
    }

    /**
     * A null title becomes an empty string.
     */
    @Override
    public String getTitle() {
        String title = this.title;
        return title != null ? title : "";
    }

    /**
     * Two articles with the same title or headline get the same id.
     */
    @Override
    public long getItemId() {
        return article.getTitleOrHeadline().hashCode();
    }

    /**
     * Seven display flags. equals and hashCode compare all seven, so configs built by different
     * constructors are equal when their flags match.
     */
    public final static class ArticleConfig {
        public final boolean hideIssueTitle;
        public final boolean showAuthor;
        public final boolean hideDownloadedIcon;
        public final boolean alwaysShowDescription;
        public final boolean hideCommentsCaption;
        public final boolean hideSimilarStoriesCaption;
        public final boolean showBookmarks;

        /**
         * Each set mask bit forces its flag to false and ignores the argument: 1 for
         * hideIssueTitle, 2 for showAuthor, 4 for hideDownloadedIcon, 8 for alwaysShowDescription.
         * The caption flags are always false, and showBookmarks is true only when bit 64 is set.
         */
        public ArticleConfig(boolean hideIssueTitle, boolean showAuthor, boolean hideDownloadedIcon, boolean alwaysShowDescription, int mask) {
            this.hideIssueTitle = (mask & 1) != 0 ? false : hideIssueTitle;
            this.showAuthor = (mask & 2) != 0 ? false : showAuthor;
            this.hideDownloadedIcon = (mask & 4) != 0 ? false : hideDownloadedIcon;
            this.alwaysShowDescription = (mask & 8) != 0 ? false : alwaysShowDescription;
            this.hideCommentsCaption = false;
            this.hideSimilarStoriesCaption = false;
            this.showBookmarks = (mask & 64) != 0;
        }

        // Each flag is taken as given.
        public ArticleConfig(boolean hideIssueTitle, boolean showAuthor, boolean hideDownloadedIcon, boolean alwaysShowDescription, boolean hideCommentsCaption, boolean hideSimilarStoriesCaption, boolean showBookmarks) {
            this.hideIssueTitle = hideIssueTitle;
            this.showAuthor = showAuthor;
            this.hideDownloadedIcon = hideDownloadedIcon;
            this.alwaysShowDescription = alwaysShowDescription;
            this.hideCommentsCaption = hideCommentsCaption;
            this.hideSimilarStoriesCaption = hideSimilarStoriesCaption;
            this.showBookmarks = showBookmarks;
        }

        /**
         * Mask 127 sets bits 1, 2, 4, 8 and 64, so every flag comes out false except
         * showBookmarks, which is true.
         */
        public ArticleConfig() {
            this(false, false, false, false, 127);
        }

        /**
         * Some labels differ from field names: showAuthor prints as
         * showIssueAuthorOrPublicationNameInsteadDate, and hideDownloadedIcon prints as
         * hideIssueDownloadedIcon.
         */
        @Override
        public String toString() {
            return new StringBuilder("Config(hideIssueTitle=").append(this.hideIssueTitle).append(", showIssueAuthorOrPublicationNameInsteadDate=").append(this.showAuthor).append(", hideIssueDownloadedIcon=").append(this.hideDownloadedIcon).append(", alwaysShowDescription=").append(this.alwaysShowDescription).append(", hideCommentsCaption=").append(this.hideCommentsCaption).append(", hideSimilarStoriesCaption=").append(this.hideSimilarStoriesCaption).append(", showBookmarks=").append(this.showBookmarks).append(')').toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ArticleConfig)) {
                return false;
            }
            ArticleConfig config = (ArticleConfig) obj;
            return this.hideIssueTitle == config.hideIssueTitle && this.showAuthor == config.showAuthor && this.hideDownloadedIcon == config.hideDownloadedIcon && this.alwaysShowDescription == config.alwaysShowDescription && this.hideCommentsCaption == config.hideCommentsCaption && this.hideSimilarStoriesCaption == config.hideSimilarStoriesCaption && this.showBookmarks == config.showBookmarks;
        }

        /**
         * Folds the flags in field order as 0 or 1 with multiplier 31. For the default config only
         * showBookmarks is set, which gives 1.
         */
        @Override
        public int hashCode() {
            int result = this.hideIssueTitle ? 1 : 0;
            result = result * 31 + (this.showAuthor ? 1 : 0);
            result = result * 31 + (this.hideDownloadedIcon ? 1 : 0);
            result = result * 31 + (this.alwaysShowDescription ? 1 : 0);
            result = result * 31 + (this.hideCommentsCaption ? 1 : 0);
            result = result * 31 + (this.hideSimilarStoriesCaption ? 1 : 0);
            return result * 31 + (this.showBookmarks ? 1 : 0);
        }
    }
}
