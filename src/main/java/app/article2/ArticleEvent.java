/*
 * Defines the events that carry article-screen state: a shared empty event, a move of the pager
 * from one position to another, and two events that carry article lists, one for the first list
 * and one for a loaded list. Every event except Empty compares and hashes by its fields, so two
 * events built from equal values are equal. Empty keeps Object's identity equality, so its single
 * INSTANCE is the value to compare against.
 */
package app.article2;

import app.catalog.Article;
import app.marker.Marker;

import java.util.List;
import java.util.Objects;

public interface ArticleEvent extends Marker {
    final class Empty implements ArticleEvent {
        /**
         * Shared instance; because Empty does not override equals, only references to this same
         * object compare equal.
         */
        public static final ArticleEvent.Empty INSTANCE = new ArticleEvent.Empty();
    }

    /**
     * Records a pager move from one position to another; both are plain ints with no range check.
     */
    final class ArticlePositionUpdate implements ArticleEvent {
        public final int oldPosition;
        public final int newPosition;

        @Override
        public final String toString() {
            return new StringBuilder("ArticlePositionUpdate(oldPosition=").append(oldPosition)
                    .append(", newPosition=").append(newPosition).append(')').toString();
        }

        public ArticlePositionUpdate(int oldPosition, int newPosition) {
            this.oldPosition = oldPosition;
            this.newPosition = newPosition;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ArticleEvent.ArticlePositionUpdate)) {
                return false;
            }
            ArticleEvent.ArticlePositionUpdate other = (ArticleEvent.ArticlePositionUpdate) o;
            if (oldPosition != other.oldPosition) {
                return false;
            }
            return newPosition == other.newPosition;
        }

        @Override
        public final int hashCode() {
            // Combines the positions as 31 * oldPosition + newPosition, so the direction of the
            // move matters: old 2 and new 5 hash to 67, while old 5 and new 2 hash to 157.
            int result = Integer.hashCode(oldPosition) * 31;
            return Integer.hashCode(newPosition) + result;
        }
    }

    final class ArticleInit implements ArticleEvent {
        public final List<Article> articles;

        @Override
        public final String toString() {
            return new StringBuilder("ArticleInit(articles=").append(articles).append(')').toString();
        }

        /**
         * The wildcard list is cast, not copied, so the event holds the caller's own list, and
         * later changes to that list change what equals and hashCode see.
         */
        @SuppressWarnings("unchecked")
        public ArticleInit(List<? extends Article> articles) {
            this.articles = (List<Article>) articles;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ArticleEvent.ArticleInit)) {
                return false;
            }
            ArticleEvent.ArticleInit other = (ArticleEvent.ArticleInit) o;
            // List equality is element by element and in order, so the same articles in a
            // different order make unequal events.
            if (!Objects.equals(articles, other.articles)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return articles.hashCode();
        }
    }

    final class ArticleLoaded implements ArticleEvent {
        public final List<Article> articles;

        @Override
        public final String toString() {
            return new StringBuilder("ArticleLoaded(articles=").append(articles).append(')').toString();
        }

        /**
         * Stores the caller's list by reference, as ArticleInit does, so the event reflects any
         * later change to it.
         */
        @SuppressWarnings("unchecked")
        public ArticleLoaded(List<? extends Article> articles) {
            this.articles = (List<Article>) articles;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ArticleEvent.ArticleLoaded)) {
                return false;
            }
            ArticleEvent.ArticleLoaded other = (ArticleEvent.ArticleLoaded) o;
            if (!Objects.equals(articles, other.articles)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return articles.hashCode();
        }
    }
}
