/*
 * An immutable link to related content with five fields. equals and hashCode are both defined over
 * all five fields.
 */
package app.catalog;

import java.util.Objects;

public final class RelatedLink {
    public final String href;
    public final String text;
    public final Relation rel;
    public final String type;
    public final String title;

    public RelatedLink(String href, String text, Relation rel,
                       String type, String title) {
        this.href = href;
        this.text = text;
        this.rel = rel;
        this.type = type;
        this.title = title;
    }

    @Override
    public final int hashCode() {
        // Each step adds one field and multiplies the running total by 31. href, text and rel are
        // dereferenced directly here, so hashCode needs them non-null, while type and title may be
        // null and then count as 0.
        int result = this.href.hashCode() * 31;
        result = (result + this.text.hashCode()) * 31;
        result = (this.rel.hashCode() + result) * 31;

        String type = this.type;
        result = (result + (type == null ? 0 : type.hashCode())) * 31;

        String title = this.title;
        return result + (title != null ?
                                           title.hashCode() : 0);
    }



    @Override
    public final String toString() {
        return "RelatedLink(href=" + this.href +
                   ", text=" + this.text + ", rel=" + this.rel +
                   ", type=" + this.type + ", title=" + this.title + ")";
    }

    @Override
    public final boolean equals(Object o) {


        // The same reference returns true at once; any non-RelatedLink returns false.
        if (this != o) {
            if (o instanceof RelatedLink) {
                RelatedLink other = (RelatedLink)o;

                if (Objects.equals(this.href, other.href) &&
                        Objects.equals(this.text, other.text) &&
                        this.rel == other.rel &&
                        Objects.equals(this.type, other.type)) {

                    return Objects.equals(this.title, other.title);
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
