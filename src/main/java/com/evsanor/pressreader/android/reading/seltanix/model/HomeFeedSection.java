/*
 * A Parcelable feed section model built from a name, a WeightedTag, JSON or a Parcel. The name
 * constructor puts the same string into id, name, title and displayName. The JSON constructor
 * falls back from title to name and from displayName to title. Equality needs the same type, id
 * and name, while the hash uses only id and type. Parcelling carries the scalar fields and
 * columnsByOrientation in a fixed order that both sides must keep; sectionItemIds is not written.
 */
package com.evsanor.pressreader.android.reading.seltanix.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.catalog.WeightedTag;
import json.JsonHelper;

/**
 * A section of the home feed or of a category feed. Types: 0 top news, 4 readers' choice, 6 a
 * plain feed section (a category or a tag), 7 a monitor (id "monitor_ID").
 */
public class HomeFeedSection implements Parcelable {
    public String id;
    public String name;
    public String title;
    public String subtitle;
    public String displayName;
    public String localeName;
    /**
     * The name and tag constructors keep this 6, and JSON without a type falls back to it as well.
     */
    public int type = 6;
    public int icon;
    public int count;
    /** Column counts of the first rows of the section, by screen orientation. */
    public final Map<Integer, List<Integer>> columnsByOrientation = new HashMap<>();
    /** Ids of the items placed in each section, in the order they were laid out. */
    public final Map<Integer, List<Integer>> sectionItemIds = new HashMap<>();

    /** A section known only by its name. */
    public HomeFeedSection(String name) {
        this.id = name;
        this.name = name;
        this.title = name;
        this.displayName = name;
    }

    /** The section of a tag: a plain feed section. */
    public HomeFeedSection(WeightedTag tag) {
        this(tag.name);
        // The tag's numeric id replaces the name as id; e.g. tag 42 named "Sports" gets id "42",
        // with name, title and displayName "Sports".
        this.id = String.valueOf(tag.id);
    }

    public HomeFeedSection(JsonObject json) {
        id = JsonHelper.getString(json, "id");
        name = JsonHelper.getString(json, "name");
        title = JsonHelper.getString(json, "title");
        if (title == null) {
            title = name;
        }
        subtitle = JsonHelper.getString(json, "subtitle");
        displayName = JsonHelper.getString(json, "displayName");
        if (displayName == null) {
            // The fallbacks chain: with neither title nor displayName in the JSON, displayName
            // ends up as name.
            displayName = title;
        }
        localeName = JsonHelper.getString(json, "locale");
        type = JsonHelper.getInt(json, "type", 6);
        icon = JsonHelper.getInt(json, "icon", 0);
        count = JsonHelper.getInt(json, "count", 0);
    }

    protected HomeFeedSection(Parcel in) {
        id = in.readString();
        name = in.readString();
        title = in.readString();
        subtitle = in.readString();
        displayName = in.readString();
        localeName = in.readString();
        type = in.readInt();
        icon = in.readInt();
        count = in.readInt();
        // size entries follow, each an orientation key and then its column list, in the order
        // writeToParcel writes them.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            int orientation = in.readInt();
            List<Integer> columns = new ArrayList<>();
            // The Integer class loader lets readList rebuild the boxed column counts.
            in.readList(columns, Integer.class.getClassLoader());
            columnsByOrientation.put(orientation, columns);
        }
    }

    public boolean hasTitle() {
        return !TextUtils.isEmpty(title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeFeedSection)) {
            return false;
        }
        HomeFeedSection other = (HomeFeedSection) o;
        // TextUtils.equals treats two null ids or two null names as equal.
        return type == other.type && TextUtils.equals(id, other.id) && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Leaves out name, which equals also checks; sections that are equal still get equal
        // hashes.
        return 31 * (id != null ? id.hashCode() : 0) + type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(displayName);
        dest.writeString(localeName);
        dest.writeInt(type);
        dest.writeInt(icon);
        dest.writeInt(count);
        // The entry count goes first so that the reader knows how many key and list pairs to read.
        dest.writeInt(columnsByOrientation.size());
        for (Map.Entry<Integer, List<Integer>> entry : columnsByOrientation.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeList(entry.getValue());
        }
    }

    public static final Creator<HomeFeedSection> CREATOR = new Creator<HomeFeedSection>() {
        @Override
        public HomeFeedSection createFromParcel(Parcel in) {
            return new HomeFeedSection(in);
        }

        @Override
        public HomeFeedSection[] newArray(int size) {
            return new HomeFeedSection[size];
        }
    };
}
