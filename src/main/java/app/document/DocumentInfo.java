/*
 * Adapts a LibraryDocument to the Issue type so catalog code can treat it as an issue. Title,
 * share id, id and year come from the document, while every image, cover and date method returns
 * an empty string, false or the epoch. getIssue hands back the same document, which creates this
 * object lazily as its metadata.
 */
package app.document;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.Issue;

import app.library3.IssueItem;

import java.util.Date;
import java.util.Locale;

public final class DocumentInfo extends Issue {

  public final LibraryDocument document;

  public DocumentInfo(LibraryDocument libraryDocument) {
    document = libraryDocument;
  }

  @Override
  public String getTitle() {
    return document.getTitle();
  }

  @Override
  public String getId2() {
    // Builds the same doc_id_ key as LibraryDocument.getIssueId.
    return "doc_id_" + document.getDocument().getId();
  }

  @Override
  public String getShareId() {
    return document.getTitle();
  }

  @Override
  public int getVersion() {
    return 0;
  }

  @Override
  public String getYear() {
    // The year slot carries the document id as text.
    return document.getCid();
  }

  @Override
  public String getImageUrl(Service service, int width) {
    return "";
  }

  @Override
  public String buildImageUrl(Service service, int width) {
    return "";
  }

  @Override
  public String getThumbnailUrl(int width) {
    return "";
  }

  @Override
  public String getCoverUrl(int width) {
    return "";
  }

  @Override
  public boolean hasThumbnail() {
    return false;
  }

  @Override
  public boolean hasCover() {
    return false;
  }

  @Override
  public Date getDate() {
    return new Date(0L);
  }

  @Override
  public String getDateString() {
    return "";
  }

  @Override
  public String formatDate(String format, Locale locale) {
    return "";
  }

  @Override
  public IssueItem getIssue() {
    return document;
  }
}
