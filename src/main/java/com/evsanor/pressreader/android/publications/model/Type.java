/*
 * Fourteen kinds of hub section, from the full list and recommendations to the user's own,
 * downloaded and recently read publications.
 */
package com.evsanor.pressreader.android.publications.model;

/** The kind of a publications hub section. */
public enum Type {
    All,
    Recommended,
    HotSpot,
    CommonFilterButtons,
    Categories,
    CategoryButtons,
    MyPublications,
    MyDownloaded,
    LinkedServices,
    TopMagazines,
    TopNewspapers,
    RecentlyRead,
    LatestIssues,
    Books
}
