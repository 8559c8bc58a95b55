/*
 * Serializable data holder for catalog books: its public fields are filled either by a JSON
 * library through the empty constructor or by the full constructor. The mask constructor lets a
 * caller pass only some values and have the rest nulled. Content objects nest inside and are
 * Serializable too, so a Book can be serialized whole.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A book of the catalog as the books api returns it (v1/books/{id}, search results). */
public final class Book implements Serializable {
    public String id;
    public String bookId;
    public String cid;
    public String title;
    public String subtitle;
    public String language;
    public String summary;
    public String previewUrl;
    public String revision;
    public String publisher;
    public String publicationDate;
    public String isbn;
    public String format;
    public String type;
    public String seriesName;
    public String edition;
    public String countryCode;
    public String slug;
    public Content content;
    public Content mobileContent;

    /** A downloadable content of the book; its id names the content whose license is asked for. */
    public static final class Content implements Serializable {
        public String id;
    }

    public Book() {
    }

    /**
     * Stores every argument as given; only summary is converted, from any CharSequence to a
     * String, with null kept as null.
     */
    public Book(String id, String bookId, String cid, String title, String subtitle, String language, CharSequence summary,
                String previewUrl, String revision, String publisher, String publicationDate, String isbn, String format,
                String type, String seriesName, String edition, String countryCode, String slug) {
        this.id = id;
        this.bookId = bookId;
        this.cid = cid;
        this.title = title;
        this.subtitle = subtitle;
        this.language = language;
        // The field holds a String, so a styled or mutable CharSequence is copied out as plain
        // text here.
        this.summary = summary != null ? summary.toString() : null;
        this.previewUrl = previewUrl;
        this.revision = revision;
        this.publisher = publisher;
        this.publicationDate = publicationDate;
        this.isbn = isbn;
        this.format = format;
        this.type = type;
        this.seriesName = seriesName;
        this.edition = edition;
        this.countryCode = countryCode;
        this.slug = slug;
    }

    /** Each set bit of {@code mask} leaves that argument (counted from 0) at its default, null. */
    public Book(String id, String bookId, String cid, String title, String subtitle, String language, CharSequence summary,
                String previewUrl, String revision, String publisher, String publicationDate, String isbn, String format,
                String type, String seriesName, String edition, String countryCode, String slug, int mask,
                DefaultConstructorMarker marker) {
        // Bit n of mask stands for the n-th argument; for example mask 65 (1 + 64) passes null for
        // id and summary and keeps every other argument.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : bookId, (mask & 4) != 0 ? null : cid,
                (mask & 8) != 0 ? null : title, (mask & 16) != 0 ? null : subtitle, (mask & 32) != 0 ? null : language,
                (mask & 64) != 0 ? null : summary, (mask & 128) != 0 ? null : previewUrl, (mask & 256) != 0 ? null : revision,
                (mask & 512) != 0 ? null : publisher, (mask & 1024) != 0 ? null : publicationDate,
                (mask & 2048) != 0 ? null : isbn, (mask & 4096) != 0 ? null : format, (mask & 8192) != 0 ? null : type,
                (mask & 16384) != 0 ? null : seriesName, (mask & 32768) != 0 ? null : edition,
                (mask & 65536) != 0 ? null : countryCode, (mask & 131072) != 0 ? null : slug);
    }

    public final String getBookId() {
        return bookId;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }
}
