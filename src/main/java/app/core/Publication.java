/*
 * A getter-only contract for a publication: its CID, title, issue date and whether it is free.
 */
package app.core;

import java.util.Date;

public interface Publication {
  String getCid();
  String getTitle();
  Date getIssueDate();
  boolean isFree();
}
