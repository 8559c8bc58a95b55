/*
 * A Parcelable bookmark collection model, filled from a JSON object, from a Parcel, or by the
 * static factories, which all make the root collection whose id is ALL. Identity rests on the
 * string id when either side has one, and otherwise on offlineId; hashCode follows the same
 * choice. The JSON constructor copies name into title and leaves visible, amount and offlineId at
 * their defaults when their keys are absent. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.evsanor.pressreader.android.reading.seltanix.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import json.JsonHelper;

/**
 * A bookmark collection: a server collection (by id) or a local one not yet synced (by offline id).
 * Type 1 is the user's own local collection, 2 a shared one, 3 a followed one.
 */
public class Collection implements Parcelable {
    public static final String ALL = "all";

    public String id;
    public String name;
    public String title;
    public String key;
    public String dbId;
    public String amount;
    public int type;
    public int status;
    public int position;
    public boolean isPublic;
    public boolean isDefault;
    public boolean pinned;
    public boolean readOnly;
    public boolean visible = true;
    /**
     * -1 marks "no offline id"; being a boxed Long, the public field can also be set to null.
     */
    public Long offlineId = -1L;
    public Long localId = -1L;

    public Collection() {
    }

    public Collection(JsonObject json) {
        id = JsonHelper.getString(json, "id");
        name = JsonHelper.getString(json, "name");
        title = name;
        // A missing type falls back to 0, which none of the listed collection types use.
        type = JsonHelper.getInt(json, "type", 0);
        isPublic = JsonHelper.getBoolean(json, "isPublic");
        isDefault = JsonHelper.getBoolean(json, "isDefault");
        readOnly = JsonHelper.getBoolean(json, "isReadOnly");
        if (json.has("isVisible")) {
            visible = JsonHelper.getBoolean(json, "isVisible");
        }
        if (json.has("itemsCount")) {
            // The count is kept as text, e.g. itemsCount 7 becomes "7"; without the key, amount
            // stays null.
            amount = String.valueOf(JsonHelper.getInt(json, "itemsCount", 0));
        }
        if (json.has("offline_id")) {
            offlineId = JsonHelper.getLong(json, "offline_id");
        }
    }

    protected Collection(Parcel in) {
        id = in.readString();
        name = in.readString();
        title = in.readString();
        key = in.readString();
        dbId = in.readString();
        amount = in.readString();
        type = in.readInt();
        status = in.readInt();
        isPublic = in.readInt() != 0;
        isDefault = in.readInt() != 0;
        pinned = in.readInt() != 0;
        readOnly = in.readInt() != 0;
        visible = in.readInt() != 0;
        // position is not parcelled, so a collection read back always has position 0.
        offlineId = in.readLong();
        localId = in.readLong();
    }

    /** The bookmarks root: every bookmark of the profile. */
    public static Collection createRoot() {
        Collection root = new Collection();
        root.id = ALL;
        return root;
    }

    /**
     * Builds the same root as createRoot, so the two results are equal, both having id ALL.
     */
    public static Collection bookmarks() {
        return createRoot();
    }

    public static Collection defaultCollection() {
        Collection collection = createRoot();
        // The default collection still has id ALL, so it equals the root despite the flag.
        collection.isDefault = true;
        return collection;
    }

    public static Set<String> getIds(Set<Collection> collections) {
        Set<String> ids = new LinkedHashSet<>();
        if (collections != null) {
            for (Collection collection : collections) {
                // Null or empty ids are skipped. The LinkedHashSet keeps first-seen order and
                // drops duplicates. A null input set gives an empty set.
                if (!TextUtils.isEmpty(collection.id)) {
                    ids.add(collection.id);
                }
            }
        }
        return ids;
    }

    public static Set<String> idsOf(Set<Collection> collections) {
        return getIds(collections);
    }

    /** A collection saved offline is keyed by its offline id until the server gives it an id. */
    public Long getNumericId() {
        // Returns offlineId as is, -1 when none was given, whether or not a server id exists.
        return offlineId;
    }

    /** A server collection is addressed by its slug, which is its id ("latest-news"). */
    public String getSlug() {
        return id;
    }

    public void setSlug(String slug) {
        id = slug;
    }

    public boolean isAll() {
        return ALL.equals(id);
    }

    /** A collection keyed to a publication (the configured newspaper collection), not a user's own. */
    public boolean isNewspaper() {
        // Any non-empty key counts, whatever its value.
        return !TextUtils.isEmpty(key);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Collection)) {
            return false;
        }
        Collection other = (Collection) o;
        // If either id is non-empty, the ids decide: an id-less collection never equals one with
        // an id, even with the same offline id.
        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(other.id)) {
            return TextUtils.equals(id, other.id);
        }
        // Two id-less collections match on offlineId, so two left at the default -1 are equal.
        return offlineId != null && offlineId.equals(other.offlineId);
    }

    @Override
    public int hashCode() {
        // Follows equals: a non-empty id hashes by the id, otherwise by offlineId, and a null
        // offlineId gives 0.
        return !TextUtils.isEmpty(id) ? id.hashCode() : (offlineId != null ? offlineId.hashCode() : 0);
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
        dest.writeString(key);
        dest.writeString(dbId);
        dest.writeString(amount);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(isPublic ? 1 : 0);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(pinned ? 1 : 0);
        dest.writeInt(readOnly ? 1 : 0);
        dest.writeInt(visible ? 1 : 0);
        // A null Long is written as -1, so it reads back as -1, not null.
        dest.writeLong(offlineId != null ? offlineId : -1L);
        dest.writeLong(localId != null ? localId : -1L);
    }

    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
