/*
 * Builds a page set either from its JSON form or from a stored PageSet with its service. The JSON
 * constructor reads each field through JsonHelper under the listed keys and collects page numbers
 * and collection ids in arrival order, dropping duplicates. It also derives at most one
 * IssueMenuEntry from the issue id but sets no service. The PageSet constructor keeps only the id,
 * name, newspaper key, service and the set itself. matches and matchesPages compare the collected
 * page numbers with pages shown on screen.
 */
package app.menu;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import content.PageSet;
import json.JsonHelper;

/**
 * A page set of an issue as its menus use it (v1/issues/{id}/pagesets, v1/pagesets): its id, the
 * page numbers it covers, the collections it is saved in, and the service it belongs to.
 */
public final class ArticleMenuItem {
    public String id;
    public String name;
    public String issueId;
    public String ownerId;
    public Service service;
    /** The page numbers of the set. */
    public final Set<Integer> ids = new LinkedHashSet<>();
    /** The same pages, under the name the collections screen reads. */
    public final Set<Integer> selectedPages = ids;
    public final Set<Object> items = new LinkedHashSet<>();
    public final Set<String> collectionIds = new LinkedHashSet<>();
    public Set issueIds;
    public List<PageSet> pageSets;
    /** The issue the set was made from, when its id could be read; null otherwise. */
    public List<IssueMenuEntry> issues;

    public ArticleMenuItem(JsonObject json) {
        id = JsonHelper.getString(json, null, "id", "Id");
        name = JsonHelper.getString(json, null, "name", "title");
        issueId = JsonHelper.getString(json, null, "issue", "issueId");
        ownerId = JsonHelper.getString(json, null, "owner.id", "ownerId");
        // When fromIssueId gives null, for a missing or malformed id, issues stays null rather
        // than becoming an empty list.
        IssueMenuEntry entry = IssueMenuEntry.fromIssueId(issueId);
        if (entry != null) {
            issues = new ArrayList<>();
            issues.add(entry);
        }
        JsonArray pages = JsonHelper.getArray(json, "pages");
        if (pages != null) {
            for (JsonElement page : pages) {
                // Non-primitive entries, such as nested objects or JSON nulls, are skipped. A
                // primitive that is not a number makes getAsInt throw NumberFormatException, which
                // fails the whole constructor. Duplicates collapse, so [3, 3, 5] gives {3, 5}.
                if (page.isJsonPrimitive()) {
                    ids.add(page.getAsInt());
                }
            }
        }
        JsonArray collections = JsonHelper.getArray(json, "collections");
        if (collections != null) {
            for (JsonElement collection : collections) {
                // An object entry contributes the value under its id key, and any other entry
                // contributes its value as a string.
                collectionIds.add(collection.isJsonObject()
                        ? JsonHelper.getString(collection, null, "id") : collection.getAsString());
            }
        }
    }

    /**
     * This constructor leaves ids and collectionIds empty, so matches is always false and
     * matchesPages is true only for an empty collection.
     */
    public ArticleMenuItem(PageSet pageSet, Service service) {
        this.id = pageSet.id;
        this.name = pageSet.name;
        this.issueId = pageSet.newspaperKey;
        this.service = service;
        this.pageSets = new ArrayList<>();
        this.pageSets.add(pageSet);
    }

    public final void setIssueIds(Set issueIds) {
        this.issueIds = issueIds;
    }

    /** Whether any of the visible pages belongs to this set. */
    public final boolean matches(Collection<Integer> visible) {
        // A null or empty collection matches nothing. Example: with ids {3, 4}, visible [9, 4]
        // returns true on reaching 4.
        if (visible != null) {
            for (Integer page : visible) {
                if (ids.contains(page)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the set covers exactly these pages. */
    public final boolean matchesPages(Collection<Integer> pages) {
        // Duplicates in the argument are ignored because distinct values are counted. With ids {1,
        // 2}, [2, 1, 1] matches, while [1, 2, 3] fails on size and [1, 5] fails on containsAll.
        return pages != null && ids.size() == new LinkedHashSet<>(pages).size() && ids.containsAll(pages);
    }
}
