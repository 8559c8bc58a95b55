/*
 * Interface that adds to Publication the getters a thumbnail or opener reads; each implementing
 * type supplies its own values.
 */
package app.core;

/**
 * An item of the catalogue or library that can be shown as a thumbnail and opened: a publication,
 * a book or a document.
 */
public interface CatalogItem extends Publication {
  boolean getEnableSmart();
  String getPreviewUrl();
  String getSchedule();
  String getExpungeVersion();
  int getIssueVersion();
}
