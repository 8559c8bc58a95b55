/*
 * Plain value classes for one catalogue document, nested as Document to Thumbnail and Formats,
 * each Format to Pages, and each Page to Elements and Areas. Every field is final and set only by
 * a constructor, and lists are stored as passed. Document and Thumbnail define equality by their
 * fields, while Format, Page, Element and Area keep identity equality.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.List;
import java.util.Objects;

/**
 * A catalogue document (a PDF brochure, a sponsor's publication) as the catalog API returns it:
 * title, language, reading direction, owner, cover thumbnail and its formats with their pages.
 */
public final class Document {
    /**
     * id, title and language are plain strings that may be null; nothing checks them.
     */
    public final String id;
    public final String title;
    public final String language;
    /**
     * Kept as a raw string; no set of values is checked here.
     */
    public final String readingDirection;
    /**
     * A boxed Integer, so it may be null, unlike a primitive.
     */
    public final Integer ownerId;
    public final Thumbnail thumbnail;
    public final List<Format> formats;

    public Document(String id, String title, String language, String readingDirection, Integer ownerId,
            Thumbnail thumbnail, List<Format> formats) {
        this.id = id;
        this.title = title;
        this.language = language;
        this.readingDirection = readingDirection;
        this.ownerId = ownerId;
        this.thumbnail = thumbnail;
        this.formats = formats;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLanguage() {
        return language;
    }

    public String getReadingDirection() {
        return readingDirection;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public List<Format> getFormats() {
        return formats;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Document)) return false;
        Document that = (Document) o;
        // All seven fields take part, each through Objects.equals, so two nulls match. Formats
        // compare element by element with Format's identity equality, so only lists holding the
        // same Format instances match.
        return Objects.equals(id, that.id) && Objects.equals(title, that.title) && Objects.equals(language, that.language)
                && Objects.equals(readingDirection, that.readingDirection) && Objects.equals(ownerId, that.ownerId)
                && Objects.equals(thumbnail, that.thumbnail) && Objects.equals(formats, that.formats);
    }

    @Override
    public int hashCode() {
        // Built from the same seven fields as equals, so equal documents share a hash. Formats
        // hash by identity here too.
        return Objects.hash(id, title, language, readingDirection, ownerId, thumbnail, formats);
    }

    /** The cover image: its id on the image server and its size. */
    public static final class Thumbnail {
        public final String imageId;
        /**
         * Width and height are boxed and may be null. Two thumbnails with null sizes and the same
         * imageId are equal.
         */
        public final Integer width;
        public final Integer height;

        public Thumbnail(String imageId, Integer width, Integer height) {
            this.imageId = imageId;
            this.width = width;
            this.height = height;
        }

        public String getImageId() {
            return imageId;
        }

        public Integer getWidth() {
            return width;
        }

        public Integer getHeight() {
            return height;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Thumbnail)) return false;
            Thumbnail that = (Thumbnail) o;
            // Field by field, with nulls matching nulls. Unlike Format, Thumbnail is compared by
            // value.
            return Objects.equals(imageId, that.imageId) && Objects.equals(width, that.width) && Objects.equals(height, that.height);
        }

        @Override
        public int hashCode() {
            return Objects.hash(imageId, width, height);
        }
    }

    /** One rendition of the document (e.g. "application/pdf"): its content id and its pages. */
    public static final class Format {
        public final String contentId;
        public final String contentType;
        /**
         * Pages stay in the order given. Nothing ties pageNumber to the position in the list.
         */
        public final List<Page> pages;

        public Format(String contentId, String contentType, List<Page> pages) {
            this.contentId = contentId;
            this.contentType = contentType;
            this.pages = pages;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public List<Page> getPages() {
            return pages;
        }

        /** One page: its number, size and the elements (links) placed on it. */
        public static final class Page {
            /**
             * Primitive ints, so unlike Thumbnail's size these can never be null.
             */
            public final int pageNumber;
            public final int width;
            public final int height;
            /**
             * Taken as is, so it may be null or empty.
             */
            public final List<Element> elements;

            public Page(int pageNumber, int width, int height, List<Element> elements) {
                this.pageNumber = pageNumber;
                this.width = width;
                this.height = height;
                this.elements = elements;
            }

            public int getPageNumber() {
                return pageNumber;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public List<Element> getElements() {
                return elements;
            }

            /** An element of a page, such as a "Hyperlink" to url over the given areas. */
            public static final class Element {
                public final String type;
                public final String url;
                /**
                 * Several areas can share the element's single type and url.
                 */
                public final List<Area> areas;

                public Element(String type, String url, List<Area> areas) {
                    this.type = type;
                    this.url = url;
                    this.areas = areas;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public List<Area> getAreas() {
                    return areas;
                }
            }

            /** A rectangle on the page, in page units. */
            public static final class Area {
                /**
                 * x, y, width and height together describe the rectangle. As doubles they allow
                 * fractional page positions.
                 */
                public final double x;
                public final double y;
                public final double width;
                public final double height;

                public Area(double x, double y, double width, double height) {
                    this.x = x;
                    this.y = y;
                    this.width = width;
                    this.height = height;
                }

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }

                public double getWidth() {
                    return width;
                }

                public double getHeight() {
                    return height;
                }
            }
        }
    }
}
