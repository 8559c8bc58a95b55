/*
 * A getter-only contract, extending CatalogItem, for a service's settings: the smart and radio
 * flags, supplements, the preview URL, the name, the schedule and version values.
 */
package app.core;

public interface ServiceSettings extends CatalogItem {
  boolean getEnableSmart();
  String getPreviewUrl();
  String getServiceName();
  String getSchedule();
  String getExpungeVersion();
  int getIssueVersion();
  boolean isRadioSupported();
  boolean hasSupplements();
}
