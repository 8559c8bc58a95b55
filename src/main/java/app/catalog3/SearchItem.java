/*
 * Models the rows of a search list as a small class hierarchy. BaseItem subclasses carry no data
 * and are used through single INSTANCE objects for the clear-all, more and section-header rows.
 * NamedItem subclasses carry a text name. Each of the three named kinds defines equality on its
 * name plus its own class, so a history row and a trending row with the same text are not equal.
 */
package app.catalog3;


import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public abstract class SearchItem {

    /**
     * Rows with no data of their own. They have no equals override, so they compare by identity
     * through their INSTANCE singletons.
     */
    public static class BaseItem extends SearchItem {
    }

    public static class NamedItem extends SearchItem {
        public final String name;

        public NamedItem(String str) {
            this.name = str;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Redeclares name, which hides NamedItem.name. The constructor sets both fields to the same
     * string, and getName returns this class's field.
     */
    public static final class HistoryItem extends NamedItem {
        public final String name;

        public HistoryItem(String str) {
            super(str);
            this.name = str;
        }

        @Override
        public String getName() {
            return this.name;
        }

        public int hashCode() {
            return this.name.hashCode();
        }

        public String toString() {
            return "HistoryItem(name=" + this.name + ')';
        }

        /**
         * Only another HistoryItem can be equal, and the names are compared with
         * Intrinsics.areEqual, which also treats two null names as equal.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HistoryItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.name, ((HistoryItem) obj).name);
        }
    }

    /**
     * A single shared instance; with no equals override, rows match only by identity.
     */
    public static final class ClearAllItem extends BaseItem {
        public static final ClearAllItem INSTANCE = new ClearAllItem();
    }

    public static final class MoreItem extends BaseItem {
        public static final MoreItem INSTANCE = new MoreItem();
    }

    public static final class SectionHeaderItem extends BaseItem {
        public static final SectionHeaderItem INSTANCE = new SectionHeaderItem();
    }

    public static final class StorySuggestionItem extends NamedItem {
        public final String name;

        public StorySuggestionItem(String str) {
            super(str);
            this.name = str;
        }

        @Override
        public String getName() {
            return this.name;
        }

        public int hashCode() {
            return this.name.hashCode();
        }

        public String toString() {
            return "StorySuggestionItem(name=" + this.name + ')';
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StorySuggestionItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.name, ((StorySuggestionItem) obj).name);
        }
    }

    public static final class TrendingItem extends NamedItem {
        public final String name;

        /**
         * Takes the name member of the JSON object as a string. With Gson, a missing member makes
         * get return null, and getAsString then throws.
         */
        public TrendingItem(JsonObject jsonObject) {
            super(jsonObject.get("name").getAsString());
            // Copies the value the superclass stored, so both name fields hold the same string.
            this.name = super.name;
        }

        @Override
        public String getName() {
            return this.name;
        }

        public int hashCode() {
            return this.name.hashCode();
        }

        public String toString() {
            return "TrendingItem(name=" + this.name + ')';
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TrendingItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.name, ((TrendingItem) obj).name);
        }
    }
}
