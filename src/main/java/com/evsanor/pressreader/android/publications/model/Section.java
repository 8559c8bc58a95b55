/*
 * Holds one parsed hub section as an immutable value: its content type, layout mode, sort, title
 * choices, filter, display flags and an optional sub-configuration. PubHubConfiguration fills it
 * from JSON through the twelve-argument constructor. For its fallback it uses the masked
 * constructor, which substitutes defaults for chosen arguments. equals and hashCode cover all
 * twelve fields.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** One section of the publications hub configuration. */
public final class Section {
    /**
     * sort, title, title_res_key, cidFilter and subConfig may be null. parseSection never passes a
     * null type or mode, and the masked constructor replaces them with defaults when their bits
     * are set.
     */
    private final Type type;
    private final Mode mode;
    private final Sort sort;
    /**
     * The field names keep the underscore spelling of the JSON keys, and the getters follow it
     * (getShow_title, getTitle_res_key).
     */
    private final boolean show_title;
    private final String title;
    private final String title_res_key;
    private final boolean seeAll;
    private final CidFilter cidFilter;
    /**
     * Comes from the JSON key "new" and is read through getNew.
     */
    private final boolean isNew;
    private final boolean standout;
    private final boolean combined;
    private final SubConfig subConfig;

    public Section(Type type, Mode mode, Sort sort, boolean showTitle, String title, String titleResKey, boolean seeAll,
                   CidFilter cidFilter, boolean isNew, boolean standout, boolean combined, SubConfig subConfig) {
        this.type = type;
        this.mode = mode;
        this.sort = sort;
        this.show_title = showTitle;
        this.title = title;
        this.title_res_key = titleResKey;
        this.seeAll = seeAll;
        this.cidFilter = cidFilter;
        this.isNew = isNew;
        this.standout = standout;
        this.combined = combined;
        this.subConfig = subConfig;
    }

    /** Each set bit of mask takes the default of that argument, counting from the first. */
    public Section(Type type, Mode mode, Sort sort, boolean showTitle, String title, String titleResKey, boolean seeAll,
                   CidFilter cidFilter, boolean isNew, boolean standout, boolean combined, SubConfig subConfig,
                   int mask, DefaultConstructorMarker marker) {
        // When an argument's bit is set it takes its default: type All, mode Row, sort null,
        // show_title true, titles null, seeAll true, cidFilter null, new, standout and combined
        // false, subConfig null. The boolean defaults come from logic: (mask & 8) != 0 ||
        // showTitle forces true, and (mask & 256) == 0 && isNew forces false. For example, mask 6
        // keeps type but sets mode to Row and sort to null.
        this((mask & 1) != 0 ? Type.All : type,
                (mask & 2) != 0 ? Mode.Row : mode,
                (mask & 4) != 0 ? null : sort,
                (mask & 8) != 0 || showTitle,
                (mask & 16) != 0 ? null : title,
                (mask & 32) != 0 ? null : titleResKey,
                (mask & 64) != 0 || seeAll,
                (mask & 128) != 0 ? null : cidFilter,
                (mask & 256) == 0 && isNew,
                (mask & 512) == 0 && standout,
                (mask & 1024) == 0 && combined,
                (mask & 2048) != 0 ? null : subConfig);
    }

    public final Type getType() {
        return type;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Sort getSort() {
        return sort;
    }

    public final boolean getShow_title() {
        return show_title;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTitle_res_key() {
        return title_res_key;
    }

    public final boolean getSeeAll() {
        return seeAll;
    }

    public final CidFilter getCidFilter() {
        return cidFilter;
    }

    public final boolean getNew() {
        return isNew;
    }

    public final boolean getStandout() {
        return standout;
    }

    /** Whether the publications of this section are loaded together as one section. */
    public final boolean isCombined() {
        return combined;
    }

    public final SubConfig getSubConfig() {
        return subConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Section)) {
            return false;
        }
        Section other = (Section) o;
        // Enums and booleans compare with ==. Strings, cidFilter and subConfig go through
        // Objects.equals, so their equality rests on their own equals methods.
        return type == other.type && mode == other.mode && sort == other.sort && show_title == other.show_title
                && Objects.equals(title, other.title) && Objects.equals(title_res_key, other.title_res_key)
                && seeAll == other.seeAll && Objects.equals(cidFilter, other.cidFilter) && isNew == other.isNew
                && standout == other.standout && combined == other.combined && Objects.equals(subConfig, other.subConfig);
    }

    @Override
    public int hashCode() {
        // Boxes the booleans and hashes the same twelve fields equals compares, so equal sections
        // hash alike.
        return Objects.hash(type, mode, sort, show_title, title, title_res_key, seeAll, cidFilter, isNew, standout,
                combined, subConfig);
    }
}
