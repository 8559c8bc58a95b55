/*
 * Four orderings a publications section can be sorted by; the constants carry no data.
 */
package com.evsanor.pressreader.android.publications.model;

/** The order of a hub section's publications; see PubHubConfigurationKt.toNewspaperFilterSortType. */
public enum Sort {
    Rate,
    Date,
    Title,
    Order
}
