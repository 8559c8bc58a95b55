/*
 * Three kinds of featured item: a publication wrapper, a document wrapper and an empty marker,
 * told apart with instanceof. The two wrappers compare by their data; the empty marker has no
 * equals of its own, so two instances are never equal.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.Objects;

import app.catalog3.Publication;

/**
 * One item of the featured content of the catalogue; its JSON "type" picks the kind: a
 * "Publication", a "Document", or none yet (the empty placeholder).
 */
public abstract class FeaturedContent {

    public static final class FeaturedContentPublication extends FeaturedContent {
        /**
         * Public and not final, so data can be replaced after construction, which also changes
         * hashCode.
         */
        public Publication data;

        public FeaturedContentPublication(Publication data) {
            this.data = data;
        }

        public Publication getData() {
            return data;
        }

        @Override
        public boolean equals(Object o) {
            // Equal only to another publication wrapper with equal data, including both null, and
            // never to a document wrapper.
            return o instanceof FeaturedContentPublication && Objects.equals(data, ((FeaturedContentPublication) o).data);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(data);
        }
    }

    public static final class FeaturedContentDocument extends FeaturedContent {
        /**
         * Mutable in the same way as the publication wrapper's data.
         */
        public Document data;

        public FeaturedContentDocument(Document data) {
            this.data = data;
        }

        public Document getData() {
            return data;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof FeaturedContentDocument && Objects.equals(data, ((FeaturedContentDocument) o).data);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(data);
        }
    }

    /** Stands in for the featured row while there is no content to show. */
    public static final class FeaturedContentEmpty extends FeaturedContent {
    }
}
