/*
 * A value object for one catalogue search. It compares by both fields, so two identical searches
 * are equal and hash alike.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.Objects;

import app.catalog6.PublicationRepository;

/** One search typed into the catalogue: its text and the sort order asked for. */
public final class PublicationsSearchQuery {
    public final String text;
    public final PublicationRepository.SortOrder sorting;

    public PublicationsSearchQuery(String text, PublicationRepository.SortOrder sorting) {
        this.text = text;
        this.sorting = sorting;
    }

    public String getText() {
        return text;
    }

    public PublicationRepository.SortOrder getSorting() {
        return sorting;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PublicationsSearchQuery)) return false;
        PublicationsSearchQuery that = (PublicationsSearchQuery) o;
        // text uses Objects.equals, which accepts nulls, and sorting is compared with ==. For
        // example, ("news", S) equals another ("news", S) but not ("News", S), because the text
        // comparison is case-sensitive.
        return Objects.equals(text, that.text) && sorting == that.sorting;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, sorting);
    }
}
